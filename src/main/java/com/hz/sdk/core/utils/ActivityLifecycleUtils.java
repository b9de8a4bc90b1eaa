/*
 * Keeps a strong list of registered activities without duplicates, plus a weak handle on the last
 * top activity, which reads as null once that activity has been collected. The list methods lock
 * on the instance; the two top-activity methods do not.
 */
package com.hz.sdk.core.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, oldest first, and the one on top.
 */
public class ActivityLifecycleUtils {

    private static final ActivityLifecycleUtils instance = new ActivityLifecycleUtils();

    private final List<Activity> activities = new ArrayList<>();
    private WeakReference<Activity> topActivity;

    public static ActivityLifecycleUtils getInstance() {
        return instance;
    }

    public synchronized void putActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public Activity getTopActivity() {
        return topActivity != null ? topActivity.get() : null;
    }

    public synchronized List<Activity> getActivities() {
        // Returns a copy, so callers can iterate while activities are added or removed.
        return new ArrayList<>(activities);
    }
}
