package com.hz.lib.xutil;

import android.app.Application;

/**
 * Holds the Application the utilities work on; the start calls init first.
 */
public class XUtil {

    private static Application sContext;

    public static void init(Application application) {
        sContext = application;
    }

    public static Application getContext() {
        return sContext;
    }
}
