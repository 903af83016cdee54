/*
 * Holds only the return_code and return_message Strings. Both are read-only and stay null until
 * assigned.
 */
package com.branelix.gaoyongcuntao.Bean;

public class common_info {

    private String return_code;
    private String return_message;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_message() {
        return return_message;
    }
}
