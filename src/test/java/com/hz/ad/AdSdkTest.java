package com.hz.ad;

import android.app.Activity;

import com.anythink.core.api.ATSDK;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.hz.ad.ads.HZAdSdk;
import com.hz.ad.ads.HZRewardVideoAd;
import com.hz.ad.sdk.api.reward.OnHZRewardVideoListener;
import com.hz.wzsdk.Await;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppServer;


/**
 * Starts the stand-in server and the ad SDK, and gives an activity on top.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdSdkTest {
    protected static final String P = "/ad/api/wz/pad/";
    protected AppServer server;
    protected ActivityController<Activity> controller;
    protected Activity activity;
    /** Each call a listener made: its method name, then its arguments. */
    protected final List<Object> calls = new ArrayList<>();

    @Before
    public void startSdk() {
        server = AppServer.start();
        server.checkEnabled = false;
        HZAdSdk.init(RuntimeEnvironment.getApplication(), "1001", media(), server.url());
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    protected String media() {
        return "MEDIA_GRO_MORE";
    }

    @After
    public void stopSdk() {
        server.stop();
        GMMediationAdSdk.failLoad = GMMediationAdSdk.failShow = GMMediationAdSdk.clickWhilePlaying = false;
        ATSDK.failLoad = ATSDK.failShow = ATSDK.clickWhilePlaying = false;
        GMMediationAdSdk.playMillis = ATSDK.playMillis = 1000;
    }

    /** A reward video of "reward_unit" whose load has ended, loaded or failed. */
    protected HZRewardVideoAd loadAd() throws InterruptedException {
        HZRewardVideoAd ad = new HZRewardVideoAd(activity, "reward_unit");
        ad.setListener(recorder(OnHZRewardVideoListener.class));
        ad.load();
        Await.until(() -> called("onRewardVideoLoaded") || called("onRewardVideoLoadFailed"));
        return ad;
    }

    /** A listener of that interface that records each call in calls. */
    @SuppressWarnings("unchecked")
    protected <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            synchronized (calls) {
                calls.add(method.getName());
                if (args != null) {
                    for (Object arg : args) calls.add(arg);
                }
            }
            return null;
        });
    }

    protected boolean called(String name) {
        synchronized (calls) {
            return calls.contains(name);
        }
    }

    protected String got(String path) {
        return String.join("\n", server.received(path));
    }

    /** Waits until the ad-action stats that the SDK sent hold that text. */
    protected void awaitStat(String text) throws InterruptedException {
        Await.until(() -> got(P + "v2/ad-act-stat").contains(text));
    }
}
