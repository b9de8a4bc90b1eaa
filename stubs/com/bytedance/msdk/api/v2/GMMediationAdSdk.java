// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
// The config is "loaded" right after initialize; every ad event comes on the main thread. The public
// static fields are the stand-in's settings, which tests may change.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    /** The shown ad's price in cents, its source's name and its network unit id. */
    public static String preEcpm = "1250";
    public static String platformName = "pangle";
    public static String ritId = "gm_rit_1";
    public static boolean failLoad;
    public static boolean failShow;
    /** A reward ad is clicked while it plays. */
    public static boolean clickWhilePlaying;
    /** How long a reward ad plays before it completes, rewards and closes. */
    public static long playMillis = 1000;
    /** The unit id of each full-video and interstitial ad made, in order. */
    public static final List<String> adUnits = new ArrayList<>();

    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, String appId) {
        configLoaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                configLoaded = true;
                for (GMSettingConfigCallback callback : new ArrayList<>(callbacks)) {
                    callback.configLoad();
                }
                callbacks.clear();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static GMAdEcpmInfo ecpmInfo() {
        return new GMAdEcpmInfo(platformName, preEcpm, ritId);
    }
}
