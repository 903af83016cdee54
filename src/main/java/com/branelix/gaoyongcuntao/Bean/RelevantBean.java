/*
 * Models a list of related goods. Each entry is flat, with title, image, price, sales, earn, id,
 * link and shop_type Strings and no nested objects. Every value is read through a getter, and
 * nothing here parses or checks it.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class RelevantBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String pict_url;
        /**
         * reserve_price and zk_final_price are two separate price Strings. Parse them before
         * comparing, since text order differs from numeric order.
         */
        private String reserve_price;
        private String zk_final_price;
        private String quan_money;
        /**
         * tk_total_sales is text, so sorting it as a String would put 100 before 20. Parse it
         * before ordering.
         */
        private String tk_total_sales;
        private String earn;
        private String goods_id;
        private String item_url;
        private String coupon_share_url;
        private String shop_type;

        public String getTitle() {
            return title;
        }

        public String getPict_url() {
            return pict_url;
        }

        public String getReserve_price() {
            return reserve_price;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public String getQuan_money() {
            return quan_money;
        }

        public String getTk_total_sales() {
            return tk_total_sales;
        }

        public String getEarn() {
            return earn;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getItem_url() {
            return item_url;
        }

        public String getCoupon_share_url() {
            return coupon_share_url;
        }

        public String getShop_type() {
            return shop_type;
        }
    }
}
