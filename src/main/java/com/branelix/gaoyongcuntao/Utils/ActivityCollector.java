package com.branelix.gaoyongcuntao.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open BaseActivity so that the app can close them all at once.
 */
public class ActivityCollector {

    /**
     * Not synchronized. Every caller is an activity lifecycle method, and these run on the main
     * thread.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAllActivity() {
        // Walks a copy, so a removeActivity from a screen's onDestroy cannot change the list while
        // it is walked.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
