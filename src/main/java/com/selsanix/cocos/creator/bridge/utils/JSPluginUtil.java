package com.selsanix.cocos.creator.bridge.utils;

import android.app.Activity;

import com.hz.sdk.core.utils.ActivityLifecycleUtils;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JSPluginUtil {

    /**
     * The game's activity: the one on top.
     */
    public static Activity getActivity() {
        return ActivityLifecycleUtils.getInstance().getTopActivity();
    }

    /**
     * Hands a JS statement to the engine, e.g. "window.onAdShown(2);".
     */
    public static void evalString(String js) {
        Cocos2dxJavascriptJavaBridge.evalString(js);
    }
}
