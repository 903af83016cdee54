/*
 * Models a list of name and content String pairs. getData returns the list itself, which stays
 * null until the field is assigned.
 */
package com.branelix.gaoyongcuntao.Bean.cttx;

import java.util.List;

public class FindTopImgBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
