/*
 * Models a list of menu entries, each pairing an img String with a keywords String. The list
 * itself stays null until the field is assigned.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class MenuBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String img;
        private String keywords;

        public String getImg() {
            return img;
        }

        public String getKeywords() {
            return keywords;
        }
    }
}
