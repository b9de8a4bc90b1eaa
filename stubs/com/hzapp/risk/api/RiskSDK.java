// Stand-in for the maker's risk SDK: fetches the risk items and ad limits from the app's server and reports ad ECPM and shows to it.
package com.hzapp.risk.api;

import android.app.Application;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hzapp.risk.sdk.entity.RiskItemBean;

import java.io.*;
import java.net.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class RiskSDK {
    private static final Gson GSON = new Gson();
    private static volatile String serverUrl, appKey, aliYunKey;
    private static volatile Application app;
    private static volatile boolean ignoreAdb;
    private static volatile RiskItemBean riskItemBean;

    // the app server's base address; the start hands it in
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void init(Application application, String key) {
        app = application;
        appKey = key;
    }

    public static void ignoreAdbOpen() {
        ignoreAdb = true;
    }

    public static void initAliYunParam(String key) {
        aliYunKey = key;
    }

    // fetches the risk items and limits in the background; getRiskItemBean stays as it was until the answer
    public static void requestTrackingStatus() {
        Map<String, Object> body = new HashMap<>();
        body.put("appKey", appKey);
        body.put("aliYunKey", aliYunKey);
        post("/risk/api/status", body);
    }

    // the server's risk items, plus "adbOpen" while USB debugging is on unless ignoreAdbOpen was called
    public static List<String> getRiskItemList() {
        List<String> list = new ArrayList<>();
        RiskItemBean bean = riskItemBean;
        if (bean != null && bean.riskItems != null) list.addAll(bean.riskItems);
        if (!ignoreAdb && app != null && Settings.Global.getInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1)
            list.add("adbOpen");
        return list;
    }

    public static RiskItemBean getRiskItemBean() {
        return riskItemBean;
    }

    public static void addAdECPM(double ecpm) {
        post("/risk/api/ad-report", Collections.singletonMap("ecpm", ecpm));
    }

    public static void addAdShowNum() {
        post("/risk/api/ad-report", Collections.singletonMap("show", 1));
    }

    private static void post(String path, Map<String, Object> body) {
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + path).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream o = c.getOutputStream()) {
                    o.write(GSON.toJson(body).getBytes(UTF_8));
                }
                try (Reader in = new InputStreamReader(c.getInputStream(), UTF_8)) {
                    JsonObject answer = GSON.fromJson(in, JsonObject.class);
                    if (path.endsWith("/status") && !answer.get("error").getAsBoolean())
                        riskItemBean = GSON.fromJson(answer.get("data"), RiskItemBean.class);
                }
            } catch (Exception e) {
                Log.w("RiskSDK", path + ": " + e);
            }
        }).start();
    }
}
