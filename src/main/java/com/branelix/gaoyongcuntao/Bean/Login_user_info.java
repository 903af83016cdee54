/*
 * Wraps one data object with a user's user_id, head_ico and true_name. All three are Strings,
 * exposed only through getters, and stay null until assigned.
 */
package com.branelix.gaoyongcuntao.Bean;

public class Login_user_info {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String user_id;
        private String head_ico;
        private String true_name;

        public String getUser_id() {
            return user_id;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getTrue_name() {
            return true_name;
        }
    }
}
