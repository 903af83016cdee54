/*
 * Models a list of areas, each an area_id and area_name pair. Both are held as Strings, so the id
 * is compared as text rather than as a number.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class ProvinceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String area_id;
        private String area_name;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
