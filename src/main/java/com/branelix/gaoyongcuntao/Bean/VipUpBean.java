/*
 * Wraps a top-level total String and one data object of four int counts. These are recommend and
 * team counts, each for fans and for upgrades, and each is 0 when unset.
 */
package com.branelix.gaoyongcuntao.Bean;

public class VipUpBean {

    /**
     * total is a String, while the counts in DataBean are ints, so combining them needs parsing
     * first.
     */
    private String total;
    private DataBean data;

    public String getTotal() {
        return total;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int recommend_fansnum;
        private int team_fansnum;
        private int recommend_upgradenum;
        private int team_upgradenum;

        public int getRecommend_fansnum() {
            return recommend_fansnum;
        }

        public int getTeam_fansnum() {
            return team_fansnum;
        }

        public int getRecommend_upgradenum() {
            return recommend_upgradenum;
        }

        public int getTeam_upgradenum() {
            return team_upgradenum;
        }
    }
}
