/*
 * Wraps one data object with a goods_name, a picUrl image link and two more link Strings, code_url
 * and rand_url. All of them are read through getters and stay null until assigned. picUrl uses
 * camel case, unlike its snake-case neighbours.
 */
package com.branelix.gaoyongcuntao.Bean.cttx;

public class UserQRCodeGoodsDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String goods_name;
        private String picUrl;
        private String code_url;
        private String rand_url;

        public String getGoods_name() {
            return goods_name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getCode_url() {
            return code_url;
        }

        public String getRand_url() {
            return rand_url;
        }
    }
}
