/*
 * Models grouped title-and-content entries. The outer list holds named groups, and each group's
 * own list holds ListBean items, each with a title and content.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class ProblemBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * Each group has its own nested list. Either this list or the outer data list may be null,
         * so check both before iterating.
         */
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
