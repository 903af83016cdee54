package com.branelix.gaoyongcuntao.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Opens another app installed on the phone.
 */
public class JumpApp3 {

    /** The app code for WeChat, the app the support screen opens after copying a WeChat id. */
    private static final int WECHAT = 29;

    /**
     * Opens the app with the given code at its start screen, or at url inside it when url is not
     * empty. Tells the user when the app is not installed.
     */
    public static void jump_app3(Context context, int app, String url) {
        String packageName;
        String appName;
        // Any code other than WECHAT returns without doing anything and without a message.
        switch (app) {
            case WECHAT:
                packageName = "com.tencent.mm";
                appName = "微信";
                break;
            default:
                return;
        }
        Intent intent;
        if (TextUtils.isEmpty(url)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName);
        }
        // Covers both cases: the app is missing, or it has no activity that handles the url.
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "您还没有安装" + appName, Toast.LENGTH_SHORT).show();
            return;
        }
        // NEW_TASK lets this start from any context, including one that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
