/*
 * Callback receiving either a success result string or an error string.
 */
package com.branelix.gaoyongcuntao.Net;

public interface OnSuccessAndFaultListener {
    void onSuccess(String string);
    void onFault(String errorString);
}
