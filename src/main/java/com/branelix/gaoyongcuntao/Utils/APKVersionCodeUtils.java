/*
 * Reads the installed app's versionName from the package manager, giving an empty string when the
 * app's own package cannot be found.
 */
package com.branelix.gaoyongcuntao.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version.
 */
public class APKVersionCodeUtils {

    public static String getVerName(Context context) {
        try {
            // versionName can be null when the manifest sets no version name, and that null is
            // returned as is.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
