/*
 * Models a search answer whose data object wraps a map_data list of result entries. Each entry is
 * flat, with ids, a coupon link, earn, title, image, two prices, sales, quan_money, a shop title
 * and shop_type, all as Strings. SuperSearchBean extends this class unchanged, so edits here
 * change both.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class SearchResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Reached through getData and then getMap_data. Both levels stay null until assigned, so
         * check each one before iterating.
         */
        private List<MapDataBean> map_data;

        public List<MapDataBean> getMap_data() {
            return map_data;
        }

        public static class MapDataBean {

            private String num_iid;
            /**
             * num_iid and coupon_id are kept as text, so leading zeros and very long values come
             * through unchanged.
             */
            private String coupon_id;
            private String coupon_share_url;
            private String earn;
            private String title;
            private String pict_url;
            private String reserve_price;
            private String zk_final_price;
            /**
             * tk_total_sales is a String, so parse it before ordering; as text, 100 sorts before
             * 20.
             */
            private String tk_total_sales;
            private String quan_money;
            private String shop_title;
            private String shop_type;

            public String getNum_iid() {
                return num_iid;
            }

            public String getCoupon_id() {
                return coupon_id;
            }

            public String getCoupon_share_url() {
                return coupon_share_url;
            }

            public String getEarn() {
                return earn;
            }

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

            public String getTk_total_sales() {
                return tk_total_sales;
            }

            public String getQuan_money() {
                return quan_money;
            }

            public String getShop_title() {
                return shop_title;
            }

            public String getShop_type() {
                return shop_type;
            }
        }
    }
}
