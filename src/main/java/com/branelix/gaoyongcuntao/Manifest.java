/*
 * Holds the name string of the app's own JPush message permission.
 */
package com.branelix.gaoyongcuntao;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.branelix.gaoyongcuntao.permission.JPUSH_MESSAGE";
    }
}
