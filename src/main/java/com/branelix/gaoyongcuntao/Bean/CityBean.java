/*
 * Declares no fields at all: neither the class nor its nested DataBean carries any data.
 */
package com.branelix.gaoyongcuntao.Bean;

public class CityBean {

    public static class DataBean {
    }
}
