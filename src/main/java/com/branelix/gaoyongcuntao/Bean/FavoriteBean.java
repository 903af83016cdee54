/*
 * Models a list of saved goods entries. Each entry carries flat price, image and coupon Strings
 * next to two nested objects, goods_info and tbk. These nested objects repeat values such as name,
 * prices and quan_money. No class here has setters, so every value stays null until it is filled
 * from outside. Callers pick whether to read a value from the flat fields or from a nested object,
 * and either one may be null.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class FavoriteBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * This nested object can be null on its own, apart from the flat fields beside it, so
         * check it before reading from it.
         */
        private GoodsInfoBean goods_info;
        private TbkBean tbk;
        private String num_iid;
        private String goods_id;
        private String img;
        private String name;
        /**
         * Prices are Strings, so comparing or subtracting market_price and sell_price needs
         * parsing first. A null or blank value would fail to parse.
         */
        private String market_price;
        private String sell_price;
        /**
         * quan_money appears both here and in TbkBean. These are two separate fields, and nothing
         * in this class keeps them in sync.
         */
        private String quan_money;
        private String coupon_id;
        private String coupon_url;

        public String getId() {
            return id;
        }

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        public TbkBean getTbk() {
            return tbk;
        }

        public String getNum_iid() {
            return num_iid;
        }

        public String getGoods_id() {
            return goods_id;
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

        public String getQuan_money() {
            return quan_money;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getCoupon_url() {
            return coupon_url;
        }

        /**
         * Holds a second copy of the goods' id, image, name and prices, plus sale, all as Strings.
         */
        public static class GoodsInfoBean {

            private String id;
            private String img;
            private String name;
            private String market_price;
            private String sell_price;
            private String sale;

            public String getId() {
                return id;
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
        }

        /**
         * Holds the link Strings item_url and coupon_click_url, together with its own quan_money
         * and earn values.
         */
        public static class TbkBean {

            private String quan_money;
            private String earn;
            private String item_url;
            private String coupon_click_url;

            public String getQuan_money() {
                return quan_money;
            }

            public String getEarn() {
                return earn;
            }

            public String getItem_url() {
                return item_url;
            }

            public String getCoupon_click_url() {
                return coupon_click_url;
            }
        }
    }
}
