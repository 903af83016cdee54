/*
 * Holds an order-list response as plain values: status text, a total and a title at the top, then
 * a list of order entries, each with its own nested detail record. Every class only stores values
 * through getter/setter pairs whose names keep the snake_case keys, so nothing is checked or
 * computed here. Callers reach per-order figures by walking getData() and then each entry's
 * getOrder_detail_response(). Either step can yield null when that value was never set.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class PddOrderListBean {

    /**
     * Kept as text rather than a number, so callers must compare or parse it themselves; it is
     * null when never set.
     */
    private String return_code;
    private String return_message;
    /**
     * Held as a string, so any numeric use needs an explicit parse such as Integer.parseInt, which
     * throws on null or on text that is not all digits.
     */
    private String total;
    private String title;
    /**
     * Null until set; nothing here swaps in an empty list, so callers must check before iterating.
     */
    private List<DataBean> data;

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getReturn_message() {
        return return_message;
    }

    public void setReturn_message(String return_message) {
        this.return_message = return_message;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order entry: its own identifier strings plus the nested detail object, which stays null
     * if it was never set.
     */
    public static class DataBean {

        private String id;
        private String p_id;
        /**
         * This order_sn is independent of the field of the same name inside
         * OrderDetailResponseBean; nothing here keeps the two equal.
         */
        private String order_sn;
        private String create_time;
        private OrderDetailResponseBean order_detail_response;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getP_id() {
            return p_id;
        }

        public void setP_id(String p_id) {
            this.p_id = p_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public OrderDetailResponseBean getOrder_detail_response() {
            return order_detail_response;
        }

        public void setOrder_detail_response(OrderDetailResponseBean order_detail_response) {
            this.order_detail_response = order_detail_response;
        }

        /**
         * Per-order detail record. Most numeric fields are primitives, so an unset field reads as
         * 0 (or 0L) rather than null, and a real zero cannot be told apart from a missing value.
         */
        public static class OrderDetailResponseBean {

            private int match_channel;
            /**
             * Whole numbers only: an int has no fractional part and stops at 2147483647, so a
             * value such as 12.5 cannot be stored here or in the other int amount fields.
             */
            private int goods_price;
            private int promotion_rate;
            private String cps_sign;
            private String pid;
            private int type;
            private int order_status;
            /**
             * An int holds at most 2147483647; a larger incoming value cannot be stored in this
             * field or in the others typed the same way.
             */
            private int order_create_time;
            private int order_settle_time;
            /**
             * Typed Object, so it takes whatever it is given, such as null, a number or a string;
             * readers must check the runtime type before casting.
             */
            private Object order_verify_time;
            private int order_group_success_time;
            private int order_amount;
            private int order_modify_at;
            /**
             * An int here while zs_duo_id is an Object, so the two are read differently: this one
             * is always a plain number that defaults to 0.
             */
            private int auth_duo_id;
            private String goods_name;
            private String batch_no;
            private Object url_last_generate_time;
            private Object point_time;
            private int goods_quantity;
            /**
             * A long rather than an int, so identifiers above 2147483647 fit, up to
             * 9223372036854775807.
             */
            private long goods_id;
            private String goods_thumbnail_url;
            private Object order_receive_time;
            /**
             * Kept as one plain string; any structure inside it is left for callers to parse.
             */
            private String custom_parameters;
            private int promotion_amount;
            private int order_pay_time;
            /**
             * Also a long, like goods_id; narrowing either to an int would cut values above
             * 2147483647.
             */
            private long group_id;
            private int duo_coupon_amount;
            private int return_status;
            /**
             * Text held next to the numeric order_status; the two are set independently and
             * nothing checks that they agree.
             */
            private String order_status_desc;
            private String request_id;
            /**
             * Separate from DataBean.order_sn; the enclosing entry may carry a different or null
             * value.
             */
            private String order_sn;
            /**
             * Object-typed like the other loosely typed fields, so its content has no fixed Java
             * type.
             */
            private Object zs_duo_id;

            public int getMatch_channel() {
                return match_channel;
            }

            public void setMatch_channel(int match_channel) {
                this.match_channel = match_channel;
            }

            public int getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(int goods_price) {
                this.goods_price = goods_price;
            }

            public int getPromotion_rate() {
                return promotion_rate;
            }

            public void setPromotion_rate(int promotion_rate) {
                this.promotion_rate = promotion_rate;
            }

            public String getCps_sign() {
                return cps_sign;
            }

            public void setCps_sign(String cps_sign) {
                this.cps_sign = cps_sign;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public int getOrder_create_time() {
                return order_create_time;
            }

            public void setOrder_create_time(int order_create_time) {
                this.order_create_time = order_create_time;
            }

            public int getOrder_settle_time() {
                return order_settle_time;
            }

            public void setOrder_settle_time(int order_settle_time) {
                this.order_settle_time = order_settle_time;
            }

            /**
             * Returns the raw stored object; casting it to a specific type throws
             * ClassCastException if the value is of another type.
             */
            public Object getOrder_verify_time() {
                return order_verify_time;
            }

            public void setOrder_verify_time(Object order_verify_time) {
                this.order_verify_time = order_verify_time;
            }

            public int getOrder_group_success_time() {
                return order_group_success_time;
            }

            public void setOrder_group_success_time(int order_group_success_time) {
                this.order_group_success_time = order_group_success_time;
            }

            public int getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(int order_amount) {
                this.order_amount = order_amount;
            }

            public int getOrder_modify_at() {
                return order_modify_at;
            }

            public void setOrder_modify_at(int order_modify_at) {
                this.order_modify_at = order_modify_at;
            }

            public int getAuth_duo_id() {
                return auth_duo_id;
            }

            public void setAuth_duo_id(int auth_duo_id) {
                this.auth_duo_id = auth_duo_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getBatch_no() {
                return batch_no;
            }

            public void setBatch_no(String batch_no) {
                this.batch_no = batch_no;
            }

            public Object getUrl_last_generate_time() {
                return url_last_generate_time;
            }

            public void setUrl_last_generate_time(Object url_last_generate_time) {
                this.url_last_generate_time = url_last_generate_time;
            }

            public Object getPoint_time() {
                return point_time;
            }

            public void setPoint_time(Object point_time) {
                this.point_time = point_time;
            }

            public int getGoods_quantity() {
                return goods_quantity;
            }

            public void setGoods_quantity(int goods_quantity) {
                this.goods_quantity = goods_quantity;
            }

            /**
             * Returns the full 64-bit value; a caller that stores it in an int loses the high
             * bits.
             */
            public long getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(long goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_thumbnail_url() {
                return goods_thumbnail_url;
            }

            public void setGoods_thumbnail_url(String goods_thumbnail_url) {
                this.goods_thumbnail_url = goods_thumbnail_url;
            }

            public Object getOrder_receive_time() {
                return order_receive_time;
            }

            public void setOrder_receive_time(Object order_receive_time) {
                this.order_receive_time = order_receive_time;
            }

            public String getCustom_parameters() {
                return custom_parameters;
            }

            public void setCustom_parameters(String custom_parameters) {
                this.custom_parameters = custom_parameters;
            }

            public int getPromotion_amount() {
                return promotion_amount;
            }

            public void setPromotion_amount(int promotion_amount) {
                this.promotion_amount = promotion_amount;
            }

            public int getOrder_pay_time() {
                return order_pay_time;
            }

            public void setOrder_pay_time(int order_pay_time) {
                this.order_pay_time = order_pay_time;
            }

            public long getGroup_id() {
                return group_id;
            }

            public void setGroup_id(long group_id) {
                this.group_id = group_id;
            }

            public int getDuo_coupon_amount() {
                return duo_coupon_amount;
            }

            public void setDuo_coupon_amount(int duo_coupon_amount) {
                this.duo_coupon_amount = duo_coupon_amount;
            }

            public int getReturn_status() {
                return return_status;
            }

            public void setReturn_status(int return_status) {
                this.return_status = return_status;
            }

            public String getOrder_status_desc() {
                return order_status_desc;
            }

            public void setOrder_status_desc(String order_status_desc) {
                this.order_status_desc = order_status_desc;
            }

            public String getRequest_id() {
                return request_id;
            }

            public void setRequest_id(String request_id) {
                this.request_id = request_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public Object getZs_duo_id() {
                return zs_duo_id;
            }

            public void setZs_duo_id(Object zs_duo_id) {
                this.zs_duo_id = zs_duo_id;
            }
        }
    }
}
