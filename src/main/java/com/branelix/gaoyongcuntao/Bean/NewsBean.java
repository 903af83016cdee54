/*
 * Models a list of news items, each a title with its content, both as Strings. getData returns
 * null until the list is assigned.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class NewsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
