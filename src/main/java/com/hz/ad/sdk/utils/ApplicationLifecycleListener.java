/*
 * Tracks activities for the SDK through the application's activity lifecycle callbacks. Created
 * activities are added to the ActivityLifecycleUtils registry and destroyed ones removed, while
 * create, start and resume each mark the activity as the top one. Pending ad statistics are sent
 * through HZAdStat when an activity is created and again when one pauses, so records queued while
 * it was in front get a send attempt before it leaves.
 */
package com.hz.ad.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hz.ad.sdk.stat.HZAdStat;
import com.hz.sdk.core.utils.ActivityLifecycleUtils;
import com.hz.sdk.core.utils.LogUtils;

public class ApplicationLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.d("[" + ApplicationLifecycleListener.class.getSimpleName() + "], onActivityCreated(), activity: " + activity.getClass().getName());
        // Store activity after they are created.
        ActivityLifecycleUtils.getInstance().putActivity(activity);
        ActivityLifecycleUtils.getInstance().setTopActivity(activity);
        HZAdStat.trySendStatInfo();// Send pending stat info.
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.d("[" + ApplicationLifecycleListener.class.getSimpleName() + "], onActivityStarted(), activity: " + activity.getClass().getName());
        // Mark activity as top after it is started.
        ActivityLifecycleUtils.getInstance().setTopActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.d("[" + ApplicationLifecycleListener.class.getSimpleName() + "], onActivityResumed(), activity: " + activity.getClass().getName());
        ActivityLifecycleUtils.getInstance().setTopActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        HZAdStat.trySendStatInfo();// Send pending stat info.
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Only removal happens here; the top-activity reference is left for the next start or resume
     * to replace.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Remove activity after they are destroyed.
        ActivityLifecycleUtils.getInstance().removeActivity(activity);
    }

}
