package com.hz.wzsdk.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * null for a text that is not the class's JSON.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
