/*
 * Read-only holder for a list of orders in which each entry carries its state, time, buyer name
 * and picture, pid, and a goods_list of items with price, money, pic and pname. Unlike
 * order_list2_bean, the goods sit directly in a list on each order rather than in a nested info
 * object. Fields are only read, so they hold whatever reflection set, or null.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class order_list_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String oid;
        private String state;
        private String time;
        private String true_name;
        private String order_member_head_ico;
        /**
         * Can be null or empty; an order with several goods gives one GoodsListBean per item.
         */
        private List<GoodsListBean> goods_list;
        private String pid;

        public String getOid() {
            return oid;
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

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public String getPid() {
            return pid;
        }

        public static class GoodsListBean {

            /**
             * Both price and money are strings; any arithmetic needs parsing first.
             */
            private String price;
            private String money;
            private String pic;
            private String pname;

            public String getPrice() {
                return price;
            }

            public String getMoney() {
                return money;
            }

            public String getPic() {
                return pic;
            }

            public String getPname() {
                return pname;
            }
        }
    }
}
