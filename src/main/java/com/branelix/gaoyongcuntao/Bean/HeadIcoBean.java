/*
 * Wraps one data object that carries only a head_ico String. It stays null until the field is
 * assigned.
 */
package com.branelix.gaoyongcuntao.Bean;

public class HeadIcoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String head_ico;

        public String getHead_ico() {
            return head_ico;
        }
    }
}
