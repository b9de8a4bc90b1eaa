package com.hz.lib.xutil.data;

/**
 * Strings kept for the current day only: each is stored behind its day (yyyyMMdd) and read back
 * as the default once the day has changed.
 */
public class TodaySpUtils {

    public static String getString(String key, String def) {
        String today = DateUtils.getNowString(DateUtils.yyyyMMdd.get());
        String value = SPUtils.sp("xutil_today_sp").getString(key, null);
        return value != null && value.startsWith(today) ? value.substring(today.length()) : def;
    }

    public static void put(String key, String value) {
        String today = DateUtils.getNowString(DateUtils.yyyyMMdd.get());
        SPUtils.sp("xutil_today_sp").edit().putString(key, today + value).apply();
    }
}
