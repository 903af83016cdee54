/*
 * Wraps one data object holding only a rate String. Callers must parse it before using it as a
 * number.
 */
package com.branelix.gaoyongcuntao.Bean.cttx;

public class UserQRCodeGoodsDetailsGetYongJinBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String rate;

        public String getRate() {
            return rate;
        }
    }
}
