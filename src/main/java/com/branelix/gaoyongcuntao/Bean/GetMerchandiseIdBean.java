/*
 * Wraps a single data object whose only value is sell_price. It is held as a String and stays null
 * until the field is assigned.
 */
package com.branelix.gaoyongcuntao.Bean;

public class GetMerchandiseIdBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sell_price;

        public String getSell_price() {
            return sell_price;
        }
    }
}
