/*
 * Shows short toasts through the Application context. Toast.makeText needs a thread with a Looper,
 * such as the main thread.
 */
package com.hz.lib.xutil.tip;

import android.widget.Toast;

import com.hz.lib.xutil.XUtil;

public class ToastUtils {

    public static void toast(String msg) {
        Toast.makeText(XUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(int resId) {
        toast(XUtil.getContext().getString(resId));
    }
}
