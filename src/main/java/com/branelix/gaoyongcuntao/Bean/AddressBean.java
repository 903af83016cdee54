/*
 * Holds a parsed list of delivery addresses. Each entry carries an id, the recipient's name and
 * mobile number, the street address, and a province, city and area. Those last three appear twice:
 * once directly on the entry and once inside the nested chinese object. The classes have only
 * getters, so their fields are filled by JSON parsing, matched by field name. A reply without data
 * leaves getData returning null.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class AddressBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String accept_name;
        private String mobile;
        private String address;
        private String province;
        private String city;
        private String area;
        /**
         * The nested object repeats the entry's own province, city and area field names.
         */
        private ChineseBean chinese;

        public String getId() {
            return id;
        }

        public String getAccept_name() {
            return accept_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public ChineseBean getChinese() {
            return chinese;
        }

        public static class ChineseBean {

            private String province;
            private String city;
            private String area;

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }
        }
    }
}
