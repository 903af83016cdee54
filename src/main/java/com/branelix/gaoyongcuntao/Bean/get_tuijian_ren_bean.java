/*
 * Read-only holder whose data is a list of person entries, each giving head_ico, true_name, wechat
 * and id as strings; nothing in the class assigns any field, so whatever they hold was set by
 * reflection and a missing key reads as null.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class get_tuijian_ren_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String head_ico;
        private String true_name;
        private String wechat;
        private String id;

        public String getHead_ico() {
            return head_ico;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getWechat() {
            return wechat;
        }

        public String getId() {
            return id;
        }
    }
}
