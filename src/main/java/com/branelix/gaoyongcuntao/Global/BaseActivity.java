package com.branelix.gaoyongcuntao.Global;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.branelix.gaoyongcuntao.Net.HttpMethods;
import com.branelix.gaoyongcuntao.Utils.ActivityCollector;

import java.math.BigDecimal;

/**
 * Base of the app's screens: tracks each open screen in ActivityCollector, hands the app's context
 * to the network layer, and holds the money formatting helpers that screens and adapters share.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each screen registers on create and unregisters on destroy, so finishAllActivity reaches
        // only the screens still open.
        ActivityCollector.addActivity(this);
        // Runs for every screen. HttpMethods rebuilds only when the application context differs,
        // so repeated calls keep one client.
        HttpMethods.init(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * The amount with two decimals, "0.00" when it is missing or not a number.
     */
    public static String doubleTwoDecimals(String value, Context context) {
        try {
            // HALF_UP: "1.005" gives "1.01" and "-1.005" gives "-1.01". toPlainString keeps "1E+3"
            // from showing an exponent and gives "1000.00". A null value throws
            // NullPointerException and bad text throws NumberFormatException, and both are caught
            // below.
            return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    /**
     * As doubleTwoDecimals; the flag tells the personal centre's figures (true) from list items.
     */
    public static String doubleTwoDecimals2(String value, Context context, boolean personalCentre) {
        return doubleTwoDecimals(value, context);
    }

    /**
     * The amount rounded to a whole number, e.g. "20.00" gives "20".
     */
    public static String doubleCompulsoryInt(String value) {
        try {
            // HALF_UP rounds halves away from zero: "2.5" gives "3" and "-2.5" gives "-3".
            return new BigDecimal(value.trim()).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    /**
     * Lets the screen draw under a translucent status bar.
     */
    public void fullScreen(Activity activity) {
        // The translucent status flag exists only from KitKat, so older versions keep their normal
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
