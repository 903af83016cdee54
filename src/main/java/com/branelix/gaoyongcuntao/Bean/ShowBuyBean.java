/*
 * Holds a single data String directly at the top level, with no nested object.
 */
package com.branelix.gaoyongcuntao.Bean;

public class ShowBuyBean {

    private String data;

    public String getData() {
        return data;
    }
}
