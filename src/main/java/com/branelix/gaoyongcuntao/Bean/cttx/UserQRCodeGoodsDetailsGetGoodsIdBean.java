/*
 * Wraps a list of entries, each holding three strings: ctRate, item_id and priceWap. Values that
 * may look numeric are kept as text, so callers must parse them before any arithmetic. The list
 * and each field stay null until set, and getData returns the stored list itself rather than a
 * copy.
 */
package com.branelix.gaoyongcuntao.Bean.cttx;

import java.util.List;

public class UserQRCodeGoodsDetailsGetGoodsIdBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String ctRate;
        private String item_id;
        private String priceWap;

        public String getCtRate() {
            return ctRate;
        }

        public void setCtRate(String ctRate) {
            this.ctRate = ctRate;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getPriceWap() {
            return priceWap;
        }

        public void setPriceWap(String priceWap) {
            this.priceWap = priceWap;
        }
    }
}
