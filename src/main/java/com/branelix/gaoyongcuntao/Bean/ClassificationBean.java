/*
 * Parsed list of categories, each holding an image string and a display name; getData returns null
 * when the reply has no data.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class ClassificationBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String img;
        private String name;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
