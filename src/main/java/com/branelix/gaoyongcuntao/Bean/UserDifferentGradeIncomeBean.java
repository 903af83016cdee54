/*
 * Wraps one data object of income figures, all Strings. These are accumulated, day and mouth
 * amounts, each in a plain form and in a form with the _q suffix, plus ketixian.
 */
package com.branelix.gaoyongcuntao.Bean;

public class UserDifferentGradeIncomeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The _q fields and their plain counterparts are separate values. Nothing here derives one
         * from the other, so each must be read on its own.
         */
        private String accumulated_income_q;
        private String day_money_q;
        private String mouth_money_q;
        /**
         * ketixian is a String like the others, so parse it before comparing it with any other
         * amount.
         */
        private String ketixian;
        private String accumulated_income;
        private String day_money;
        private String mouth_money;

        public String getAccumulated_income_q() {
            return accumulated_income_q;
        }

        public String getDay_money_q() {
            return day_money_q;
        }

        public String getMouth_money_q() {
            return mouth_money_q;
        }

        public String getKetixian() {
            return ketixian;
        }

        public String getAccumulated_income() {
            return accumulated_income;
        }

        public String getDay_money() {
            return day_money;
        }

        public String getMouth_money() {
            return mouth_money;
        }
    }
}
