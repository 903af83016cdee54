/*
 * Parsed list of banner entries, each carrying only an image string under img; getData returns
 * null when the reply has no data.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class Banner2Bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String img;

        public String getImg() {
            return img;
        }
    }
}
