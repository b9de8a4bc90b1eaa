/*
 * Subclasses supply the action path and the parameters. doPost writes the parameters as a JSON
 * body, signs it with the key, sends it on the calling thread to the base address plus the action,
 * and hands the body of a 200 answer to the callback. SDKCore.init must already have set the base
 * address and the app id. The two common-parameter maps and getEncryptData are helpers for a
 * subclass's getParams.
 */
package com.hz.sdk.core.net;

import com.hz.sdk.core.SDKCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * A POST of getParams() as a JSON object to the server's getAction(). The body answers onSuccess;
 * any failure, an HTTP status other than 200 included, is thrown.
 */
public abstract class BaseRequest {

    public abstract Map<String, Object> getParams() throws Throwable;

    public abstract String getAction();

    public String getUrl() {
        // Plain concatenation, so either the base address or the action has to carry the
        // separating slash.
        return SDKCore.getServerUrl() + getAction();
    }

    public Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", SDKCore.getAppId());
        params.put("timestamp", System.currentTimeMillis());
        return params;
    }

    /**
     * The same app id as getCommonParams, but with no timestamp.
     */
    public Map<String, Object> getCommonEncryptParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", SDKCore.getAppId());
        return params;
    }

    /**
     * AES/ECB/PKCS5Padding under the 16-character key, in Base64.
     */
    public String getEncryptData(String data, String key) throws Throwable {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Blocks until the answer; the key signs the body (MD5 of body + key, in the "sign" header).
     */
    public void doPost(String key, HttpCallBack callBack) throws Throwable {
        // The body is built before any connection opens, so if getParams fails nothing is sent.
        byte[] body = new JSONObject(getParams()).toString().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connecting and reading each give up after 10 seconds with an exception.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("sign", md5(body, key));
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Asking for the code sends the request and blocks until the answer arrives.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + getUrl());
            }
            // An exception from onSuccess also leaves doPost, after the disconnect below.
            callBack.onSuccess(read(connection.getInputStream()));
        } finally {
            // Runs on every path, failures included.
            connection.disconnect();
        }
    }

    private static String md5(byte[] body, String key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(body);
        StringBuilder sb = new StringBuilder();
        // update(body) followed by digest(key) hashes the body and then the key as one stream;
        // each byte prints as two lowercase hex digits, so the sign is always 32 characters long.
        for (byte b : digest.digest(key.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decoding once, after the loop, keeps a multibyte character intact when it is split
        // across two 4096-byte reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
