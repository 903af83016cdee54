/*
 * Declares an empty holder type, with an empty nested DataBean, that carries no fields at all.
 */
package com.branelix.gaoyongcuntao.Bean;

public class CountyBean {

    public static class DataBean {
    }
}
