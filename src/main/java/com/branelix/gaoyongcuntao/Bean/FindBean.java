/*
 * Models a feed list in which each entry pairs posted content and a create_time with a nested
 * goods object and a nested poster object. The goods object holds prices, a main image, a photo
 * list and a tbk object. It also holds an is_tbk flag. Reaching one photo URL takes four steps:
 * the data list, the entry, goodsinfo and then the photo list. Nothing here assigns any of these
 * levels, so each one may be null.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class FindBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private GoodsinfoBean goodsinfo;
        private String goods_id;
        private AdmininfoBean admininfo;
        /**
         * create_time is kept as a raw String, so any formatting or sorting by time is left to
         * callers.
         */
        private String create_time;
        private String content;

        public GoodsinfoBean getGoodsinfo() {
            return goodsinfo;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public AdmininfoBean getAdmininfo() {
            return admininfo;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public static class GoodsinfoBean {

            private String market_price;
            private String sell_price;
            private String name;
            private String id;
            /**
             * is_tbk is a String that sits beside the tbk object, and nothing here ties the two
             * together. A caller that reads tbk should still null-check it, whatever is_tbk holds.
             */
            private String is_tbk;
            private TbkBean tbk;
            private String img;
            /**
             * Each PhotoBean wraps a single img String, so callers map this list to URLs through
             * getImg. The list itself may be null or empty.
             */
            private List<PhotoBean> photo;

            public String getMarket_price() {
                return market_price;
            }

            public String getSell_price() {
                return sell_price;
            }

            public String getName() {
                return name;
            }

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

            public List<PhotoBean> getPhoto() {
                return photo;
            }

            /**
             * Holds only the two link Strings coupon_click_url and item_url.
             */
            public static class TbkBean {

                private String coupon_click_url;
                private String item_url;

                public String getCoupon_click_url() {
                    return coupon_click_url;
                }

                public String getItem_url() {
                    return item_url;
                }
            }

            public static class PhotoBean {

                private String img;

                public String getImg() {
                    return img;
                }
            }
        }

        /**
         * Holds only the poster's head_ico and admin_name, both as Strings.
         */
        public static class AdmininfoBean {

            private String head_ico;
            private String admin_name;

            public String getHead_ico() {
                return head_ico;
            }

            public String getAdmin_name() {
                return admin_name;
            }
        }
    }
}
