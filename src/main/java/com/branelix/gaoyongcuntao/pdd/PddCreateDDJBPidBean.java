/*
 * Holds the parsed answer to the pid-generation request. Gson fills the nested types from JSON
 * keys that match the field names, so p_id_generate_response, p_id_list, p_id and p_id_name must
 * keep their exact spelling. PddUtils reads the p_id of the first list entry.
 */
package com.branelix.gaoyongcuntao.pdd;

import java.util.List;

public class PddCreateDDJBPidBean {
    private PIdGenerateResponseBean p_id_generate_response;

    public PIdGenerateResponseBean getP_id_generate_response() {
        return p_id_generate_response;
    }

    public void setP_id_generate_response(PIdGenerateResponseBean p_id_generate_response) {
        this.p_id_generate_response = p_id_generate_response;
    }

    public static class PIdGenerateResponseBean {
        private List<PIdListBean> p_id_list;

        public List<PIdListBean> getP_id_list() {
            return p_id_list;
        }

        public void setP_id_list(List<PIdListBean> p_id_list) {
            this.p_id_list = p_id_list;
        }

        public static class PIdListBean {
            private String p_id;
            /**
             * Typed as Object, so Gson stores whatever JSON value arrives here (string, number or
             * null) without a type mismatch.
             */
            private Object p_id_name;

            public String getP_id() {
                return p_id;
            }

            public void setP_id(String p_id) {
                this.p_id = p_id;
            }

            public Object getP_id_name() {
                return p_id_name;
            }

            public void setP_id_name(Object p_id_name) {
                this.p_id_name = p_id_name;
            }
        }
    }
}
