package com.hz.lib.xutil.common;

import android.view.View;

public class ClickUtils {

    private static long sLastTime;
    private static int sLastId;

    /**
     * True for a second click on the same view within 500 ms.
     */
    public static boolean isFastDoubleClick(View view) {
        long now = System.currentTimeMillis();
        boolean fast = view.getId() == sLastId && now - sLastTime < 500;
        sLastTime = now;
        sLastId = view.getId();
        return fast;
    }
}
