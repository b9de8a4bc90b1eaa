/*
 * Tells whether the running app is debuggable; XUtil.init must have run first.
 */
package com.hz.lib.xutil.app;

import android.content.pm.ApplicationInfo;

import com.hz.lib.xutil.XUtil;

public class AppUtils {

    public static boolean isAppDebug() {
        return (XUtil.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
