package com.selsanix.cocos.creator.bridge.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The JS function names a helper answers its events with; JS registers one per event.
 */
public class BaseHelper {

    private final Map<String, String> callbackNames = new HashMap<>();

    /**
     * Called from JS, e.g. setCallbackName("onAdShown", "window.onAdShown").
     */
    public void setCallbackName(String key, String callbackName) {
        callbackNames.put(key, callbackName);
    }

    public boolean hasCallbackName(String key) {
        return !TextUtils.isEmpty(callbackNames.get(key));
    }

    public String getCallbackName(String key) {
        return callbackNames.get(key);
    }
}
