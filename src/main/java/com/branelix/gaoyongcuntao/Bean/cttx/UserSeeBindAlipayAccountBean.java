/*
 * Wraps one data object with a name and an account String. Both are read-only through getters and
 * stay null until assigned.
 */
package com.branelix.gaoyongcuntao.Bean.cttx;

public class UserSeeBindAlipayAccountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String account;

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }
    }
}
