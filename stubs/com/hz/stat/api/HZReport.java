// Stand-in for the maker's event-report SDK: posts events as JSON to the server's /event endpoint.
package com.hz.stat.api;

import com.google.gson.JsonObject;
import com.hz.stat.base.IEventListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HZReport {
    private static volatile String url;

    public static void init(String serverUrl) {
        url = serverUrl;
    }

    /** Posts the event in the background; the listener gets the server's answer or the failure's message. */
    public static void addEventAction(final int eventId, final String value, final IEventListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                String error = null;
                try {
                    if (url == null) {
                        throw new IllegalStateException("not initialised");
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url + "/event").openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        JsonObject event = new JsonObject();
                        event.addProperty("eventId", eventId);
                        event.addProperty("value", value);
                        out.write(event.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    int code = connection.getResponseCode();
                    if (code != 200) {
                        throw new IllegalStateException("HTTP " + code);
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        int nextByte;
                        while ((nextByte = in.read()) >= 0) {
                            bytes.write(nextByte);
                        }
                    }
                    answer = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                if (listener != null) {
                    if (error == null) {
                        listener.onSuccess(answer);
                    } else {
                        listener.onFail(error);
                    }
                }
            }
        }).start();
    }
}
