/*
 * Wraps one data object that carries only a wechat String, which stays null until the field is
 * assigned.
 */
package com.branelix.gaoyongcuntao.Bean.cttx;

public class UserCustomerResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String wechat;

        public String getWechat() {
            return wechat;
        }
    }
}
