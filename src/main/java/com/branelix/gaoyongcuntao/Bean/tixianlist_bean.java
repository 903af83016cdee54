/*
 * Read-only holder with data wrapping a list, each item giving name, time and amount as strings;
 * nothing assigns the fields, so unset ones read null.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class tixianlist_bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when data lacks the list, so callers reading items must check both data and list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String name;
            private String time;
            private String amount;

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
