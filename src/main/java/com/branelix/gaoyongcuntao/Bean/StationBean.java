/*
 * Wraps one data object describing a site by id, sitename and text. All three are Strings read
 * through getters and stay null until assigned.
 */
package com.branelix.gaoyongcuntao.Bean;

public class StationBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String sitename;
        private String text;

        public String getId() {
            return id;
        }

        public String getSitename() {
            return sitename;
        }

        public String getText() {
            return text;
        }
    }
}
