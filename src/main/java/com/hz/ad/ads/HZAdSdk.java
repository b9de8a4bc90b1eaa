package com.hz.ad.ads;

import android.app.Application;

import com.anythink.core.api.ATSDK;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.hz.ad.sdk.SDKContext;
import com.hz.ad.sdk.stat.HZAdStat;
import com.hz.ad.sdk.utils.ApplicationLifecycleListener;
import com.hz.sdk.core.SDKCore;
import com.hz.stat.api.HZReport;

/**
 * The ad SDK's start, called once with the app's Application.
 */
public class HZAdSdk {

    /**
     * @param media     "MEDIA_GRO_MORE" or "MEDIA_TOP_ON": the network reward videos go through
     * @param serverUrl the app server's base address, e.g. "http://127.0.0.1:8080"
     */
    public static void init(Application application, String appId, String media, String serverUrl) {
        SDKContext.getInstance().init(application, media);
        SDKCore.init(appId, serverUrl);
        HZReport.init(serverUrl);
        GMMediationAdSdk.initialize(application, appId);
        ATSDK.init(application, appId);
        application.registerActivityLifecycleCallbacks(new ApplicationLifecycleListener());
        HZAdStat.getInstance().init();
    }

    public static String getMedia() {
        return SDKContext.getInstance().getMedia();
    }
}
