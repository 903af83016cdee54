/*
 * Wraps one data object holding a sum String and a reward_money String. Callers must parse both
 * before doing arithmetic.
 */
package com.branelix.gaoyongcuntao.Bean.cttx;

public class TeamEffectiveUserExtraBonusNumBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sum;
        private String reward_money;

        public String getSum() {
            return sum;
        }

        public String getReward_money() {
            return reward_money;
        }
    }
}
