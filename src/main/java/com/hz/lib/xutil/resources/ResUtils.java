/*
 * Looks up a string resource through XUtil's Application.
 */
package com.hz.lib.xutil.resources;

import com.hz.lib.xutil.XUtil;

public class ResUtils {

    public static String getString(int id) {
        return XUtil.getContext().getString(id);
    }
}
