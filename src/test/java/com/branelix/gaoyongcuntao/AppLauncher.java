/*
 * Runs one Robolectric test from a plain main method, so the app can be started and inspected
 * outside a test suite. main hands the nested Screen class to JUnitCore. Screen.show starts Host,
 * picks the activity, lets the main looper drain for about two seconds, then dumps the visible
 * texts and draws the decor view into a bitmap. Test failures are printed as stack traces and
 * turned into exit code 1.
 */
package com.branelix.gaoyongcuntao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric: the backend stand-in, then the manifest's launcher activity
 * (or the activity named by -Dscreen), prints the texts on the screen and writes target/screen.png.
 */
public class AppLauncher {

    public static void main(String[] args) {
        // Running through JUnitCore applies the Robolectric runner and the graphics mode declared
        // on Screen, which a direct call to show() would not get.
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes draw() render real pixels into the bitmap that is saved.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {

        @Test
        public void show() throws Exception {
            Host.start();
            Context context = RuntimeEnvironment.getApplication();
            // An empty property means the package's launcher activity. A value containing a dot is
            // taken as a full class name; any other value is a simple name resolved against the
            // manifest by findActivity.
            String screen = System.getProperty("screen", "");
            Intent intent;
            if (screen.isEmpty()) {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            } else {
                intent = new Intent().setClassName(context, screen.contains(".") ? screen : findActivity(context, screen));
            }
            // The named class must be loadable and extend Activity; otherwise Class.forName or
            // asSubclass throws and the run fails.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Twenty rounds of a 100 ms sleep followed by a main-looper idle give replies from
            // other threads about two seconds to post back and be handled.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + type.getName());
            printTexts(root);
            File png = new File("target/screen.png");
            // Math.max keeps both sides at least 1, because createBitmap rejects a zero width or
            // height, which the decor view has if it was never laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen written to " + png.getAbsolutePath());
        }

        private static String findActivity(Context context, String simpleName) throws Exception {
            for (android.content.pm.ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
                // Matching the dot-prefixed suffix keeps "Activity" from matching
                // "com.x.MainActivity". The first manifest entry that matches wins.
                if (info.name.endsWith("." + simpleName)) {
                    return info.name;
                }
            }
            throw new IllegalArgumentException("no activity " + simpleName + " in the manifest");
        }

        private static void printTexts(View view) {
            // A view that is not VISIBLE is skipped together with its whole subtree, so texts
            // under hidden or gone parents are not printed.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
