/*
 * Read-only holder for a list of orders nested three levels deep: each entry has its own order_id,
 * create_time and money, an orderinfo object with product, state and buyer fields, and inside that
 * a details object with two prices and a type. Nothing assigns any field, so values come only
 * through reflection and absent keys read as null, including whole nested objects, which callers
 * must check before going deeper.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class order_list2_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Can be null when the entry has no orderinfo, and getDetails then cannot be reached.
         */
        private OrderinfoBean orderinfo;
        private String order_id;
        private String create_time;
        /**
         * Kept as text; BaseActivity.doubleTwoDecimals can format it, giving "0.00" for null or
         * non-numeric text because its trim or parse failure is caught.
         */
        private String money;

        public OrderinfoBean getOrderinfo() {
            return orderinfo;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }

        public static class OrderinfoBean {

            private DetailsBean details;
            private String pid;
            private String pname;
            private String oid;
            private String pict_url;
            /**
             * Kept as a string, so any comparison against known states is a string comparison.
             */
            private String state;
            private String time;
            private String true_name;
            private String order_member_head_ico;

            public DetailsBean getDetails() {
                return details;
            }

            public String getPid() {
                return pid;
            }

            public String getPname() {
                return pname;
            }

            public String getOid() {
                return oid;
            }

            public String getPict_url() {
                return pict_url;
            }

            public String getState() {
                return state;
            }

            public String getTime() {
                return time;
            }

            public String getTrue_name() {
                return true_name;
            }

            public String getOrder_member_head_ico() {
                return order_member_head_ico;
            }

            /**
             * Innermost level; price and price2 are separate strings and neither is derived from
             * the other here.
             */
            public static class DetailsBean {

                private String price;
                private String price2;
                private String type;

                public String getPrice() {
                    return price;
                }

                public String getPrice2() {
                    return price2;
                }

                public String getType() {
                    return type;
                }
            }
        }
    }
}
