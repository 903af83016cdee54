/*
 * Models a list of specification groups. Each group has an id, a type, a name and a list of
 * ParamsBean option entries. Unlike most beans in this package, every level has setters as well as
 * getters, so callers can build or replace the list and its nested params in place. The setters
 * store the given list reference without copying it, so later changes to that list show through
 * getData and getParams.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class GoodsSpecificationListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String type;
        private String name;
        /**
         * May be null or empty. Each element pairs an option id with its param text.
         */
        private List<ParamsBean> params;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ParamsBean> getParams() {
            return params;
        }

        public void setParams(List<ParamsBean> params) {
            this.params = params;
        }

        /**
         * Holds one option within a group, pairing its own id with the param String. This id is
         * separate from the group's id.
         */
        public static class ParamsBean {

            private String id;
            private String param;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParam() {
                return param;
            }

            public void setParam(String param) {
                this.param = param;
            }
        }
    }
}
