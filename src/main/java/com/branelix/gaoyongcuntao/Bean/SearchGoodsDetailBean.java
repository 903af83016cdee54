/*
 * Models one goods detail answer as a single data object. That object holds price, title, image,
 * category, link, earn and num_iid Strings, a nested small_images wrapper, and a nested tbkInfo
 * with coupon_amount. SearchGoodsDetail2Bean extends this class and adds nothing, so any edit here
 * changes both.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class SearchGoodsDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String reserve_price;
        private String zk_final_price;
        private String title;
        /**
         * Reaching one image URL goes through getSmall_images and then getString, and either step
         * can return null.
         */
        private SmallImagesBean small_images;
        private String pict_url;
        private String cat_name;
        /**
         * is_favorite is a String rather than a boolean, so callers compare its text to decide the
         * state.
         */
        private String is_favorite;
        private String item_url;
        private String earn;
        private String num_iid;
        private TbkInfoBean tbkInfo;

        public String getReserve_price() {
            return reserve_price;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public String getTitle() {
            return title;
        }

        public SmallImagesBean getSmall_images() {
            return small_images;
        }

        public String getPict_url() {
            return pict_url;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getIs_favorite() {
            return is_favorite;
        }

        public String getItem_url() {
            return item_url;
        }

        public String getEarn() {
            return earn;
        }

        public String getNum_iid() {
            return num_iid;
        }

        public TbkInfoBean getTbkInfo() {
            return tbkInfo;
        }

        /**
         * Holds only coupon_amount, as a String that must be parsed before any arithmetic.
         */
        public static class TbkInfoBean {

            private String coupon_amount;

            public String getCoupon_amount() {
                return coupon_amount;
            }
        }

        /**
         * Wraps the image list one level deep, under a field named string.
         */
        public static class SmallImagesBean {

            private List<String> string;

            public List<String> getString() {
                return string;
            }
        }
    }
}
