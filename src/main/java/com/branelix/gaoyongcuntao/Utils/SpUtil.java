package com.branelix.gaoyongcuntao.Utils;

import android.content.Context;

/**
 * Strings in a named preferences file.
 */
public class SpUtil {

    public static String spGet(Context context, String prefsName, String key, String defValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void spSave(Context context, String prefsName, String key, String value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
