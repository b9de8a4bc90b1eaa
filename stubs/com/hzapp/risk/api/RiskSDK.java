// Stand-in for the maker's risk SDK: fetches the risk items and ad limits from the app's server and reports ad ECPM and shows to it.
package com.hzapp.risk.api;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hzapp.risk.sdk.entity.RiskItemBean;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiskSDK {
    private static final Gson GSON = new Gson();
    private static volatile String serverUrl;
    private static volatile String appKey;
    private static volatile String aliYunKey;
    private static volatile RiskItemBean riskItemBean;

    // the app server's base address; the start hands it in
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void init(Application application, String key) {
        appKey = key;
    }

    // no "adbOpen" item is given, so there is nothing to ignore
    public static void ignoreAdbOpen() {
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

    // the server's risk items
    public static List<String> getRiskItemList() {
        List<String> list = new ArrayList<>();
        RiskItemBean bean = riskItemBean;
        if (bean != null && bean.riskItems != null) {
            list.addAll(bean.riskItems);
        }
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

    private static void post(final String path, final Map<String, Object> body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                    }
                    try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        JsonObject answer = GSON.fromJson(in, JsonObject.class);
                        if (path.endsWith("/status") && !answer.get("error").getAsBoolean()) {
                            riskItemBean = GSON.fromJson(answer.get("data"), RiskItemBean.class);
                        }
                    }
                } catch (Exception e) {
                    Log.w("RiskSDK", path + ": " + e);
                }
            }
        }).start();
    }
}
