/*
 * Models a list of entries with id, text and sitename Strings. Each entry also carries a select
 * flag, the only value callers can change.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class TypeRecycleBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * select is the only field with a setter, and it starts false. So every entry is
         * unselected until setSelect(true) is called on it.
         */
        private boolean select;
        private String id;
        private String text;
        private String sitename;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getSitename() {
            return sitename;
        }
    }
}
