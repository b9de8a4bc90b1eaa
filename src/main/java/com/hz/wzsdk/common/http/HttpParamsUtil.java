/*
 * Builds the parameter map for server requests and hands out the key from the settings. Both read
 * ContentConfig.mBaseFinalBean, so the start must have stored it.
 */
package com.hz.wzsdk.common.http;

import com.hz.wzsdk.common.hzfinal.ContentConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * A request's parameters: the common ones (app id, time) and the call's own.
 */
public class HttpParamsUtil {

    public static Map<String, Object> getHttpParams() {
        return getHttpParams(null);
    }

    public static Map<String, Object> getHttpParams(Map<String, Object> params) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", ContentConfig.mBaseFinalBean.app_id);
        map.put("timestamp", System.currentTimeMillis());
        if (params != null) {
            // Put last, so a call's own "appId" or "timestamp" replaces the common value.
            map.putAll(params);
        }
        return map;
    }

    public static String getHttpKey() {
        return ContentConfig.mBaseFinalBean.http_key;
    }
}
