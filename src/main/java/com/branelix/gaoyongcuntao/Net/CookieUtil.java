/*
 * Reads or clears the cookies of HttpMethods' store; HttpMethods.init must have run first, which
 * BaseActivity.onCreate does.
 */
package com.branelix.gaoyongcuntao.Net;

import java.util.List;

import okhttp3.Cookie;

/**
 * The session cookies that HttpMethods keeps: shown, or cleared on logout.
 */
public class CookieUtil {

    /**
     * Joins every stored cookie across all hosts as name=value followed by ';', e.g. a=1 and b=2
     * give "a=1;b=2;"; an empty store gives an empty string.
     */
    public static String getCookie() {
        List<Cookie> cookies = HttpMethods.getInstance().cookieStore.getAllCookie();
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookies) {
            sb.append(cookie.name()).append('=').append(cookie.value()).append(';');
        }
        return sb.toString();
    }

    /**
     * Clears every host's entry, so requests after this carry no cookies until a response sets new
     * ones.
     */
    public static void removeCookie() {
        HttpMethods.getInstance().cookieStore.removeAllCookie();
    }
}
