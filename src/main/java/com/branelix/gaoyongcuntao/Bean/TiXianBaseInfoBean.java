/*
 * Wraps one data object holding two separate balance Strings, balance and balance2. Callers must
 * parse these before doing any arithmetic.
 */
package com.branelix.gaoyongcuntao.Bean;

public class TiXianBaseInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String balance;
        private String balance2;

        public String getBalance() {
            return balance;
        }

        public String getBalance2() {
            return balance2;
        }
    }
}
