package com.branelix.gaoyongcuntao.Bean;

public class rettcc_beancc {

    private String data;

    public String getData() {
        return data;
    }
}
