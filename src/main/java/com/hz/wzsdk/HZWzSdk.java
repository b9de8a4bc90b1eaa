/*
 * Starts the wzsdk from the settings file in the app's assets. The file is read once and parsed
 * into both the base settings and the ad config. XUtil, the domain, the ad SDK and the risk parts
 * are then set up from those values, and the static and dynamic configs are requested last. The
 * settings are stored first because HttpParamsUtil reads the app id and key from ContentConfig.
 */
package com.hz.wzsdk;

import android.app.Application;

import com.hz.ad.ads.HZAdSdk;
import com.hz.lib.xutil.XUtil;
import com.hz.wzsdk.common.http.DomainManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.ConfigManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hzapp.risk.api.RiskSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The wzsdk's start: reads assets/hzwz_settings.json, starts each part and fetches the server's configs.
 */
public class HZWzSdk {

    public static final String SETTINGS_FILE = "hzwz_settings.json";

    public static void init(Application application) {
        init(application, null);
    }

    /**
     * @param serverUrl the server's address in place of the settings file's; null keeps the file's
     */
    public static void init(Application application, String serverUrl) {
        String json;
        try (InputStream in = application.getAssets().open(SETTINGS_FILE)) {
            // The "\\A" delimiter makes the whole file one token; an empty file makes next()
            // throw.
            json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // A missing or unreadable settings file stops the start.
            throw new IllegalStateException(e);
        }
        // Gson gives null for text it cannot parse, and the domain reads below then throw.
        ContentConfig.BaseFinalBean settings = GsonUtils.fromJson(json, ContentConfig.BaseFinalBean.class);
        if (serverUrl != null) {
            settings.domain = serverUrl;
        }
        ContentConfig.mBaseFinalBean = settings;
        // The same text is parsed again, and each bean keeps only its own fields.
        AdConfig.mAdConfigBean = GsonUtils.fromJson(json, AdConfig.AdConfigBean.class);
        XUtil.init(application);
        // HttpClient builds its base address from this domain, so it is set before the config
        // requests at the end.
        DomainManager.getInstance().setDomain(settings.domain);
        HZAdSdk.init(application, settings.app_id, settings.media, settings.domain);
        RiskSDK.setServerUrl(settings.domain);
        RiskManager.getInstance().initAliYunParam();
        RiskManager.getInstance().init(application);
        ConfigManager.getInstance().requestStaticConfig();
        ConfigManager.getInstance().requestDynamicConfig();
    }
}
