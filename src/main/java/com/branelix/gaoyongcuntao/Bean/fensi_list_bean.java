/*
 * Models a list of user entries with the same seven String fields as FansFansListBean.DataBean,
 * plus a top-level total String. Here every field has only a getter and no setter.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class fensi_list_bean {

    /**
     * total is a String kept apart from the list, so it need not equal getData().size(). Parse it
     * before comparing it with a count.
     */
    private String total;
    private List<DataBean> data;

    public String getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String user_id;
        private String true_name;
        private String wechat;
        private String fans_fansnum;
        private String time;
        private String head_ico;
        private String mobile;

        public String getUser_id() {
            return user_id;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getWechat() {
            return wechat;
        }

        public String getFans_fansnum() {
            return fans_fansnum;
        }

        public String getTime() {
            return time;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
