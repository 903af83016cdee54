/*
 * Holds a goods search reply as three nested levels: the outer object wraps a search response, and
 * that response holds the list of goods entries. Every field is private and has only a getter, so
 * values reach it only by direct field assignment.
 */
package com.branelix.gaoyongcuntao.pdd;

import java.util.List;

public class PddGoodsListBean {

    private GoodsSearchResponseBean goods_search_response;

    /**
     * Null when the field was never set, as for a reply without this object, so callers check
     * before going deeper.
     */
    public GoodsSearchResponseBean getGoods_search_response() {
        return goods_search_response;
    }

    public static class GoodsSearchResponseBean {

        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {

            /**
             * The id is a long while every other number here is an int, so keep it long when
             * passing it on.
             */
            private long goods_id;
            private String goods_thumbnail_url;
            private String goods_name;
            /**
             * The four int amounts carry no unit or scale in this class; any conversion is up to
             * the caller.
             */
            private int coupon_discount;
            private int min_group_price;
            private int sold_quantity;
            private int promotion_rate;

            public long getGoods_id() {
                return goods_id;
            }

            public String getGoods_thumbnail_url() {
                return goods_thumbnail_url;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getCoupon_discount() {
                return coupon_discount;
            }

            public int getMin_group_price() {
                return min_group_price;
            }

            public int getSold_quantity() {
                return sold_quantity;
            }

            public int getPromotion_rate() {
                return promotion_rate;
            }
        }
    }
}
