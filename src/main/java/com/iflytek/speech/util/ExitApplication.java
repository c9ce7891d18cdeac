/*
 * Lazily created singleton holding a list of activities; each adds itself, and exit finishes them
 * in the order added, then empties the list.
 */
package com.iflytek.speech.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps every activity that adds itself, so exit() can finish them all at once.
 */
public class ExitApplication {
    private static ExitApplication instance;
    private List<Activity> activityList = new LinkedList<Activity>();

    private ExitApplication() {
    }

    public static ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // Clearing drops the references, so a second exit finishes nothing again.
        activityList.clear();
    }
}
