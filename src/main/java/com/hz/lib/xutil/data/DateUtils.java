/*
 * Formats dates as text. Each thread gets its own yyyyMMdd formatter, because one SimpleDateFormat
 * cannot be shared between threads, and Locale.US keeps the output to eight ASCII digits.
 */
package com.hz.lib.xutil.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final ThreadLocal<SimpleDateFormat> yyyyMMdd = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd", Locale.US);
        }
    };

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    public static String getNowString(DateFormat format) {
        return date2String(new Date(), format);
    }
}
