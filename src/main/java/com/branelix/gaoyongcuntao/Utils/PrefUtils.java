package com.branelix.gaoyongcuntao.Utils;

import android.content.Context;

/**
 * The app's own settings: strings in the "miyubiji" preferences file.
 */
public class PrefUtils {
    private static final String PREF_NAME = "miyubiji";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
