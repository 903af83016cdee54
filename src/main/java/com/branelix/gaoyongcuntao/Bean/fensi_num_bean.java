/*
 * Read-only holder whose data object carries two counts, recommend_fansnum and team_fansnum, kept
 * as strings; nothing in the class assigns them, so an unset one reads as null.
 */
package com.branelix.gaoyongcuntao.Bean;

public class fensi_num_bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String recommend_fansnum;
        private String team_fansnum;

        public String getRecommend_fansnum() {
            return recommend_fansnum;
        }

        public String getTeam_fansnum() {
            return team_fansnum;
        }
    }
}
