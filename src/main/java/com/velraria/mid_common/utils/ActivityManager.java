/*
 * A process-wide list of activities. addActivity appends each distinct one, and only exitApp
 * removes them, finishing any that are not already finishing before emptying the list.
 */
package com.velraria.mid_common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities the SDK was given, so that exiting the game can close them all.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Activity doesn't override equals, so this is an identity check and a second add of the
        // same activity is ignored.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void exitApp() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
