/*
 * Parsed banner reply whose goods sit two levels down, under data and then map_data. Each entry
 * holds a picture URL, an item id, a coupon id, a coupon share URL and an earnings amount, all
 * kept as strings.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class BannerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<MapDataBean> map_data;

        public List<MapDataBean> getMap_data() {
            return map_data;
        }

        public static class MapDataBean {

            private String pict_url;
            private String num_iid;
            private String coupon_id;
            private String coupon_share_url;
            private String earn;

            public String getPict_url() {
                return pict_url;
            }

            public String getNum_iid() {
                return num_iid;
            }

            public String getCoupon_id() {
                return coupon_id;
            }

            public String getCoupon_share_url() {
                return coupon_share_url;
            }

            public String getEarn() {
                return earn;
            }
        }
    }
}
