// Stand-in for the TopOn ad SDK (an ad service, not rebuilt): just what the project calls.
// Ad events come on the main thread. The public static fields are the stand-in's settings, which
// tests may change.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ATSDK {
    /** The shown ad's price in yuan, its source's name and its network unit id. */
    public static double ecpm = 8.5;
    public static String networkName = "gdt";
    public static String networkPlacementId = "at_unit_1";
    public static boolean failLoad;
    public static boolean failShow;
    /** A reward ad is clicked while it plays. */
    public static boolean clickWhilePlaying;
    /** How long a reward ad plays before it ends, rewards and closes. */
    public static long playMillis = 1000;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static int showCount;

    public static void init(Context context, String appId) {
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static ATAdInfo newAdInfo() {
        return new ATAdInfo(ecpm, networkName, networkPlacementId, "show_" + (++showCount));
    }
}
