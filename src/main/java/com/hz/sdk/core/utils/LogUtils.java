/*
 * Writes debug and error lines to Logcat under the tag "HZAdSdk", unless the caller passes its own
 * tag.
 */
package com.hz.sdk.core.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "HZAdSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
