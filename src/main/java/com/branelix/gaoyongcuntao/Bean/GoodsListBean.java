/*
 * Models a goods list. Each entry has id, image, name, price, sale and quan_money Strings, an
 * is_tbk flag, and a nested tbk object. That object carries the item and coupon links, its own
 * quan_money, earn and shop_type. All values are read-only through getters and stay null until the
 * fields are assigned.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class GoodsListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * is_tbk is a String flag, and nothing here checks it against whether tbk is null.
         */
        private String is_tbk;
        private TbkBean tbk;
        private String img;
        private String name;
        private String market_price;
        private String sell_price;
        private String sale;
        /**
         * quan_money is kept both on the entry and inside TbkBean, and the two fields are
         * independent of each other.
         */
        private String quan_money;

        public String getId() {
            return id;
        }

        public String getIs_tbk() {
            return is_tbk;
        }

        public TbkBean getTbk() {
            return tbk;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getSale() {
            return sale;
        }

        public String getQuan_money() {
            return quan_money;
        }

        /**
         * This object may be null for any entry, so check it before reading coupon_click_url or
         * item_url.
         */
        public static class TbkBean {

            private String item_url;
            private String coupon_click_url;
            private String quan_money;
            private String earn;
            /**
             * shop_type is a raw String, and the class defines no constants for its values.
             */
            private String shop_type;

            public String getItem_url() {
                return item_url;
            }

            public String getCoupon_click_url() {
                return coupon_click_url;
            }

            public String getQuan_money() {
                return quan_money;
            }

            public String getEarn() {
                return earn;
            }

            public String getShop_type() {
                return shop_type;
            }
        }
    }
}
