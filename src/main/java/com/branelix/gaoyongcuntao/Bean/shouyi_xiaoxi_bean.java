/*
 * Read-only holder whose data is a list of entries with title, content and create_time, all
 * strings; content is stored as received, and HtmlUtil.delHTMLTag can strip tags from it.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class shouyi_xiaoxi_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String title;
        private String create_time;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
