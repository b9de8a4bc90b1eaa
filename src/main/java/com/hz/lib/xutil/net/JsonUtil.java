/*
 * Turns any object into JSON text with a default Gson.
 */
package com.hz.lib.xutil.net;

import com.google.gson.Gson;

public class JsonUtil {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
