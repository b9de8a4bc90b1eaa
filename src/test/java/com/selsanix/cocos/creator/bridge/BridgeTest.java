/*
 * Calls HZWzAdHelper and HZWzDataHelper as the game's JS would and reads their answers from the JS
 * strings the bridge records. Each callback key is bound to the JS name js.<key>, so an answer
 * shows up as a call such as js.onAdShown(2); and the tests wait for these exact strings. The ad
 * test numbers the kinds 0 for full video, 1 for interstitial and 2 for reward.
 */
package com.selsanix.cocos.creator.bridge;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.Await;
import com.hz.wzsdk.HZWzSdk;
import com.hz.wzsdk.core.bll.ConfigManager;
import com.selsanix.cocos.creator.bridge.ad.HZWzAdHelper;
import com.selsanix.cocos.creator.bridge.data.HZWzDataHelper;
import com.selsanix.cocos.creator.bridge.utils.BaseHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.AppServer;
import standin.WzServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The helpers as JS uses them: names registered, calls made, answers read from the engine's JS.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private AppServer server;
    private WzServer wz;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.checkEnabled = false;
        wz = new WzServer(server);
        HZWzSdk.init(RuntimeEnvironment.getApplication(), server.url());
        // An activity is set up before any helper is called; the evaluated list is static, so it
        // is emptied for each test.
        Robolectric.buildActivity(Activity.class).setup();
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        // The load failure set by the ad test is a static setting, so it is reset for whatever
        // runs next.
        GMMediationAdSdk.failLoad = false;
    }

    static <T extends BaseHelper> T register(T helper, String... keys) {
        for (String key : keys) helper.setCallbackName(key, "js." + key);
        return helper;
    }

    static void awaitJs(String js) throws InterruptedException {
        Await.until(() -> {
            synchronized (Cocos2dxJavascriptJavaBridge.class) {
                return Cocos2dxJavascriptJavaBridge.evaluated.contains(js);
            }
        });
    }

    /** Shows an ad and plays it to its close, advancing the clock past the play time. */
    static void play(Runnable show, int type) throws InterruptedException {
        show.run();
        awaitJs("js.onAdShown(" + type + ");");
        // One second of main-looper time covers the default 1000 ms play, after which the ad
        // closes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        awaitJs("js.onAdClosed(" + type + ");");
    }

    @Test
    public void adHelperAnswersEachAdKindByItsTypeNumber() throws Exception {
        HZWzAdHelper ad = register(new HZWzAdHelper(), "onAdShown", "onAdReward", "onAdClosed", "onAdFailed");
        // The first reward report fails, so that the retry awaited below can be observed.
        server.failNext(WzServer.REWARD_REPORT, 1);
        play(() -> ad.showRewardVideoAd("", "place_r"), 2);
        awaitJs("js.onAdReward(2);");
        // 12.5 is the price 1250 in cents.
        assertEquals("12.5", HZWzAdHelper.ecpm);
        assertNotNull(HZWzAdHelper.uuid);
        // The watch time is stored under a key ending in the place name.
        assertTrue(SPUtils.getLong("loop_watch_reward_time_place_r", 0) > 0);
        // The failed reward report is sent again 2 s later.
        Await.until(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return wz.rewardReports.getOrDefault("VIDEO_WZ", 0) == 1;
        });

        play(() -> ad.showFullVideoAd("", "place_f"), 0);
        awaitJs("js.onAdReward(0);");
        play(() -> ad.showInterstitialAd("", "place_i"), 1);
        ad.setMixConfig("i", "f", "r", 1, 1, 1);
        // Emptied so that it records only the units created by the two mix shows below.
        GMMediationAdSdk.adUnits.clear();
        play(() -> ad.showMix("place_m"), 0);
        GMMediationAdSdk.failLoad = true;
        ad.showMix("place_m");
        awaitJs("js.onAdFailed(1);");
        // The first mix show made a full-video ad from unit f (type 0), and the second made an
        // interstitial from unit i, whose failed load was answered with type 1.
        assertEquals(Arrays.asList("f", "i"), GMMediationAdSdk.adUnits);
    }

    @Test
    public void dataHelperAnswersEachCallByItsRegisteredName() throws Exception {
        HZWzDataHelper data = register(new HZWzDataHelper(), "UserDynamicCallback", "SplashNoticeCallbackSuccess",
                "ReportNoticeCallbackSuccess", "IsRealNameCallbackSuccess", "IsRealNameCallbackFail",
                "RealNameAuthCallbackSuccess", "RealNameAuthCallbackFail", "SingleActivityEnable",
                "SingleActivityDisable", "SingleActivityClose", "DynamicChangeCallback");
        // A config without the game's parts: "" for the game, and a change without an argument.
        Await.until(() -> ConfigManager.getInstance().getDynamicConfig() != null);
        assertEquals("", data.getDynamicConfig());
        ConfigManager.getInstance().requestDynamicConfig();
        awaitJs("js.DynamicChangeCallback();");
        wz.dynamicConfig.put("gamepower", Collections.singletonMap("max", 5));
        wz.dynamicConfig.put("mistakeTouchConf", Collections.singletonMap("rate", 20));
        ConfigManager.getInstance().requestDynamicConfig();
        // mistakeTouchConf is left out of what the game receives, but it is still readable through
        // getMistakeTouchConf.
        awaitJs("js.DynamicChangeCallback({\"gamepower\":{\"max\":5}});");
        assertEquals("{\"gamepower\":{\"max\":5}}", data.getDynamicConfig());
        assertNotNull(data.getMistakeTouchConf());

        for (int i = 1; i <= 3; i++) wz.dynamics.add(Collections.singletonMap("id", i));
        // Three dynamics on the server and a limit of 2 give the first two.
        data.getUserDynamic(2);
        awaitJs("js.UserDynamicCallback([{\"id\":1},{\"id\":2}]);");

        data.getSplashNotice();
        Await.until(() -> String.join("", Cocos2dxJavascriptJavaBridge.evaluated).contains("js.SplashNoticeCallbackSuccess({\"id\":1,"));
        data.reportSplashNoticeStat(1, 1);
        awaitJs("js.ReportNoticeCallbackSuccess();");
        // Once the notice with id 1 has been reported, the next request answers null.
        data.getSplashNotice();
        awaitJs("js.SplashNoticeCallbackSuccess(null);");

        data.isRealName();
        awaitJs("js.IsRealNameCallbackSuccess({\"realName\":false});");
        // A 16-character id number is refused with the server's message; the 18-character one
        // below passes.
        data.certification("张三", "1101011990030712");
        awaitJs("js.RealNameAuthCallbackFail('姓名或身份证号有误');");
        data.certification("张三", "11010119900307123X");
        awaitJs("js.RealNameAuthCallbackSuccess();");
        // A server message is escaped inside the JS string.
        wz.bizErrors.put(WzServer.REAL_NAME, "it's \\ bad\nnow");
        data.isRealName();
        awaitJs("js.IsRealNameCallbackFail('it\\'s \\\\ bad\\nnow');");

        data.checkSingleActivity();
        awaitJs("js.SingleActivityEnable();");
        wz.singleRounds = 0;
        // With no rounds left, the answer is SingleActivityClose rather than
        // SingleActivityDisable.
        data.checkSingleActivity();
        awaitJs("js.SingleActivityClose();");
    }
}
