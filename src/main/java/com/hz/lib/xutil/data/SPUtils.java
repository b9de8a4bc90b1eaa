/*
 * Reads and writes int, long and boolean values in one private preferences file of the Application
 * held by XUtil, so XUtil.init must run before any call.
 */
package com.hz.lib.xutil.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.lib.xutil.XUtil;

/**
 * Values in the app's SharedPreferences file "xutil_sp".
 */
public class SPUtils {

    /**
     * Package-visible so that TodaySpUtils can open its own file; MODE_PRIVATE limits the file to
     * this app.
     */
    static SharedPreferences sp(String name) {
        return XUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return sp("xutil_sp").getInt(key, def);
    }

    public static void putInt(String key, int value) {
        // apply() writes to disk in the background, while a get in the same process sees the new
        // value at once.
        sp("xutil_sp").edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sp("xutil_sp").getLong(key, def);
    }

    public static void putLong(String key, long value) {
        sp("xutil_sp").edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp("xutil_sp").getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp("xutil_sp").edit().putBoolean(key, value).apply();
    }
}
