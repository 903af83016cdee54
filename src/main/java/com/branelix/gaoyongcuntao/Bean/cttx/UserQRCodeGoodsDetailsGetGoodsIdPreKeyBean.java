/*
 * Holds a single data String at the top level, which stays null until assigned.
 */
package com.branelix.gaoyongcuntao.Bean.cttx;

public class UserQRCodeGoodsDetailsGetGoodsIdPreKeyBean {

    private String data;

    public String getData() {
        return data;
    }
}
