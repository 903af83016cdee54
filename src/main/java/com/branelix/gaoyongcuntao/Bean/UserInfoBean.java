/*
 * Models a user profile answer: a top-level return_message beside a data object. That object holds
 * the user's id, name, icon, sex, mobile, two balances, invite code, group_id and pinduoduo_pid.
 * Most values are Strings. is_wechat and group_id are ints, so they read as 0 rather than null
 * when unset.
 */
package com.branelix.gaoyongcuntao.Bean;

public class UserInfoBean {

    private String return_message;
    private DataBean data;

    public String getReturn_message() {
        return return_message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String user_id;
        private String true_name;
        private String head_ico;
        private String sex;
        private String mobile;
        /**
         * This is an int, so an unset value reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int is_wechat;
        /**
         * balance and balance2 are separate Strings and need parsing before any arithmetic.
         */
        private String balance;
        private String balance2;
        private String invite_code;
        /**
         * This is an int that defaults to 0, while the nearby ids are Strings that default to
         * null.
         */
        private int group_id;
        private String pinduoduo_pid;

        public String getUser_id() {
            return user_id;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getSex() {
            return sex;
        }

        public String getMobile() {
            return mobile;
        }

        public int getIs_wechat() {
            return is_wechat;
        }

        public String getBalance() {
            return balance;
        }

        public String getBalance2() {
            return balance2;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public int getGroup_id() {
            return group_id;
        }

        public String getPinduoduo_pid() {
            return pinduoduo_pid;
        }
    }
}
