/*
 * Models one list of user entries. Each entry holds String fields for an id, a name, a wechat
 * handle, a count, a time, an icon and a mobile value, read and written through plain accessors.
 * The outer class only exposes its list. That list is null until some code assigns the field, so
 * callers should check for null before iterating.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class FansFansListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every value in an entry is a String, including the count in fans_fansnum. Callers must parse
     * it before doing arithmetic, and a null or blank value will not parse.
     */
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

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getFans_fansnum() {
            return fans_fansnum;
        }

        public void setFans_fansnum(String fans_fansnum) {
            this.fans_fansnum = fans_fansnum;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public void setHead_ico(String head_ico) {
            this.head_ico = head_ico;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
