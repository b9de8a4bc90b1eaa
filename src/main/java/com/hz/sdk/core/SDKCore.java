package com.hz.sdk.core;

/**
 * Holds the app id and the server base address that the start hands in.
 */
public class SDKCore {

    private static String appId;
    private static String serverUrl;

    public static void init(String appId, String serverUrl) {
        SDKCore.appId = appId;
        SDKCore.serverUrl = serverUrl;
    }

    /**
     * A decimal string, e.g. "1001".
     */
    public static String getAppId() {
        return appId;
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
