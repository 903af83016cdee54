/*
 * Read-only holder for a data object of summary figures plus bolearr, a list of entries each with
 * a time, an amount and a memberinfo giving name, mobile and head_ico. Every level implements
 * Serializable, so the whole tree can go through Java serialization, for example as an Intent
 * extra. All figures are strings; none is computed here, and an unset one reads as null.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization reaches every nested level, so each nested class must stay Serializable; a
 * non-serializable field added anywhere below would make writing the whole object fail.
 */
public class shouyi_bean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Declared as the List interface, so serializing works only when the list object actually
         * stored here is itself serializable.
         */
        private List<BolearrBean> bolearr;
        private String lastmonth_money;
        private String thismonth_money;
        private String yugu;
        private String today_pay_num;
        private String today_yugu_money;
        private String today_money;
        private String yesterday_pay_num;
        private String yesterday_yugu_money;
        private String yesterday_money;
        private String team_income;
        /**
         * Each field ending in _t pairs with the field of the same name without the suffix; the
         * two are stored and read independently, nothing relates their values.
         */
        private String lastmonth_money_t;
        private String thismonth_money_t;
        private String yugu_t;
        private String today_pay_num_t;
        private String today_yugu_money_t;
        private String yesterday_pay_num_t;
        private String yesterday_yugu_money_t;

        public List<BolearrBean> getBolearr() {
            return bolearr;
        }

        public String getLastmonth_money() {
            return lastmonth_money;
        }

        public String getThismonth_money() {
            return thismonth_money;
        }

        public String getYugu() {
            return yugu;
        }

        public String getToday_pay_num() {
            return today_pay_num;
        }

        public String getToday_yugu_money() {
            return today_yugu_money;
        }

        public String getToday_money() {
            return today_money;
        }

        public String getYesterday_pay_num() {
            return yesterday_pay_num;
        }

        public String getYesterday_yugu_money() {
            return yesterday_yugu_money;
        }

        public String getYesterday_money() {
            return yesterday_money;
        }

        public String getTeam_income() {
            return team_income;
        }

        public String getLastmonth_money_t() {
            return lastmonth_money_t;
        }

        public String getThismonth_money_t() {
            return thismonth_money_t;
        }

        public String getYugu_t() {
            return yugu_t;
        }

        public String getToday_pay_num_t() {
            return today_pay_num_t;
        }

        public String getToday_yugu_money_t() {
            return today_yugu_money_t;
        }

        public String getYesterday_pay_num_t() {
            return yesterday_pay_num_t;
        }

        public String getYesterday_yugu_money_t() {
            return yesterday_yugu_money_t;
        }

        /**
         * One bolearr entry: create_time and money as strings, plus a memberinfo that can be null.
         */
        public static class BolearrBean implements Serializable {

            private String create_time;
            private MemberinfoBean memberinfo;
            private String money;

            public String getCreate_time() {
                return create_time;
            }

            public MemberinfoBean getMemberinfo() {
                return memberinfo;
            }

            public String getMoney() {
                return money;
            }

            /**
             * Must stay Serializable for its parent to serialize; mobile is a raw string with no
             * formatting applied.
             */
            public static class MemberinfoBean implements Serializable {

                private String true_name;
                private String mobile;
                private String head_ico;

                public String getTrue_name() {
                    return true_name;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getHead_ico() {
                    return head_ico;
                }
            }
        }
    }
}
