package com.branelix.gaoyongcuntao.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for a group of permissions and reports the user's answer to one listener. The activity
 * forwards its onRequestPermissionsResult to onResult.
 */
public class PermissionUtil {

    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int REQUEST_CODE = 0x2b1;

    private static ResultListener resultListener;

    public interface ResultListener {
        void onAgree();

        void onRefuse();
    }

    public static boolean permissionWhetherAllowed(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void req(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public static void setOnResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /**
     * Calls onAgree when every permission of req's request was granted, otherwise onRefuse (also
     * when the dialog was dismissed and grantResults is empty). Other request codes are ignored.
     */
    public static void onResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || resultListener == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            resultListener.onAgree();
        } else {
            resultListener.onRefuse();
        }
    }
}
