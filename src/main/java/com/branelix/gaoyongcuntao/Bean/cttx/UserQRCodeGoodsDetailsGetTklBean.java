/*
 * Wraps one data object pairing a url String with a tkl String. Both are returned unchanged by
 * their getters.
 */
package com.branelix.gaoyongcuntao.Bean.cttx;

public class UserQRCodeGoodsDetailsGetTklBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private String tkl;

        public String getUrl() {
            return url;
        }

        public String getTkl() {
            return tkl;
        }
    }
}
