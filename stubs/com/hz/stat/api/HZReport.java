// Stand-in for the maker's event-report SDK: posts events as JSON to the server's /event endpoint.
package com.hz.stat.api;

import com.hz.stat.base.IEventListener;
import java.io.*;
import java.net.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class HZReport {
    private static volatile String url;

    public static void init(String serverUrl) {
        url = serverUrl;
    }

    public static void addEventAction(int eventId, String value, IEventListener listener) {
        new Thread(() -> {
            String ok = null, err = null;
            try {
                if (url == null) throw new IllegalStateException("not initialised");
                HttpURLConnection c = (HttpURLConnection) new URL(url + "/event").openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream o = c.getOutputStream()) {
                    o.write(("{\"eventId\":" + eventId + ",\"value\":" + q(value) + "}").getBytes(UTF_8));
                }
                int code = c.getResponseCode();
                if (code != 200) throw new IllegalStateException("HTTP " + code);
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    for (int k; (k = in.read()) >= 0; ) b.write(k);
                }
                ok = new String(b.toByteArray(), UTF_8);
            } catch (Exception e) {
                err = String.valueOf(e.getMessage());
            }
            if (listener != null) {
                if (err == null) listener.onSuccess(ok);
                else listener.onFail(err);
            }
        }).start();
    }

    private static String q(String s) {
        if (s == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray())
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        return b.append('"').toString();
    }
}
