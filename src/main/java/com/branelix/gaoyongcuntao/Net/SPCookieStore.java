/*
 * Keeps cookies in SharedPreferences with one entry per host, each holding that host's cookies as
 * text, one a line. saveCookie merges new cookies into the host's list, loadCookie filters it for
 * a request, and read parses the stored text back into cookies. Each public method is
 * synchronized, and the preferences file is shared, so stores made from different contexts read
 * the same entries.
 */
package com.branelix.gaoyongcuntao.Net;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in SharedPreferences, one entry per host holding its cookies one a line, so every
 * instance sees what another saved.
 */
public class SPCookieStore {
    private final SharedPreferences sp;

    public SPCookieStore(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = read(url.host());
        for (Cookie cookie : cookies) {
            // Goes backwards so that removing index i does not shift the entries still to be
            // checked; a cookie with the same name and path replaces the old one.
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (kept.get(i).name().equals(cookie.name()) && kept.get(i).path().equals(cookie.path())) {
                    kept.remove(i);
                }
            }
            // An expired cookie only removes its match, which is how a response deletes a cookie;
            // OkHttp gives cookies without an expiry a far-future expiresAt, so session cookies
            // are kept.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                kept.add(cookie);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : kept) {
            sb.append(cookie.toString()).append('\n');
        }
        // commit writes synchronously, so the saved cookies are on disk before the response goes
        // on.
        sp.edit().putString(url.host(), sb.toString()).commit();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : read(url.host())) {
            // matches checks domain, path and the secure flag against the request URL; expired
            // cookies left in storage are skipped here rather than removed.
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    public synchronized List<Cookie> getAllCookie() {
        List<Cookie> result = new ArrayList<>();
        // Includes every host and does not filter by expiry, so expired cookies still stored are
        // returned too.
        for (String host : sp.getAll().keySet()) {
            result.addAll(read(host));
        }
        return result;
    }

    public synchronized void removeAllCookie() {
        sp.edit().clear().commit();
    }

    private List<Cookie> read(String host) {
        List<Cookie> cookies = new ArrayList<>();
        // Cookie.parse needs a URL to resolve the domain against; a URL for the stored host lets a
        // cookie saved for that host parse back.
        HttpUrl url = HttpUrl.parse("http://" + host + "/");
        for (String line : sp.getString(host, "").split("\n")) {
            // Splitting an empty string gives one empty element, so a host with nothing saved
            // would otherwise try to parse an empty line; lines that fail to parse are dropped.
            Cookie cookie = line.isEmpty() ? null : Cookie.parse(url, line);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
