package com.hz.ad.sdk;

import android.content.Context;

/**
 * The application context and the media setting that HZAdSdk's start hands in.
 */
public class SDKContext {

    private static final SDKContext instance = new SDKContext();

    private Context context;
    private String media;

    public static SDKContext getInstance() {
        return instance;
    }

    public void init(Context context, String media) {
        this.context = context.getApplicationContext();
        this.media = media;
    }

    public Context getContext() {
        return context;
    }

    public String getMedia() {
        return media;
    }
}
