/*
 * Runs one game session end to end, for reading rather than asserting. It starts the server with
 * extra dynamic config, plays each ad kind through HZWzAdHelper and makes the data calls through
 * HZWzDataHelper. It then pauses the game so the pending stats go out, and prints every JS call
 * the bridge recorded and the records of each stat path. It reuses BridgeTest's register, awaitJs
 * and play, so the same js.<key> names and type numbers apply.
 */
package com.selsanix.cocos.creator.bridge;

import android.app.Activity;

import com.hz.wzsdk.Await;
import com.hz.wzsdk.HZWzSdk;
import com.hz.wzsdk.core.bll.ConfigManager;
import com.selsanix.cocos.creator.bridge.ad.HZWzAdHelper;
import com.selsanix.cocos.creator.bridge.data.HZWzDataHelper;

import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppServer;
import standin.WzServer;

import static com.selsanix.cocos.creator.bridge.BridgeTest.awaitJs;
import static com.selsanix.cocos.creator.bridge.BridgeTest.play;
import static com.selsanix.cocos.creator.bridge.BridgeTest.register;

/**
 * The example: plays the host (the game) against the stand-in server, then prints what the JS side
 * and the server received. Run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        AppServer server = AppServer.start();
        server.checkEnabled = false; // no image check in this run
        WzServer wz = new WzServer(server);
        // Both entries are added before init, so the config fetched after init already holds them.
        wz.dynamicConfig.put("gamepower", Collections.singletonMap("max", 5));
        wz.dynamicConfig.put("gamevideo", Collections.singletonMap("interval", 60));
        // The start runs first, as in the app's Application.onCreate, so the SDK sees the game's screen.
        HZWzSdk.init(RuntimeEnvironment.getApplication(), server.url());
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();

        HZWzAdHelper ad = register(new HZWzAdHelper(), "onAdShown", "onAdReward", "onAdClosed", "onAdFailed");
        HZWzDataHelper data = register(new HZWzDataHelper(), "SplashNoticeCallbackSuccess", "IsRealNameCallbackSuccess",
                "RealNameAuthCallbackSuccess", "RealNameAuthCallbackFail", "DynamicChangeCallback");
        // Each show waits for its close before the next one starts, so the ads never overlap.
        play(() -> ad.showRewardVideoAd("", "game_reward"), 2);
        play(() -> ad.showFullVideoAd("", "game_full"), 0);
        play(() -> ad.showInterstitialAd("", "game_interstitial"), 1);
        ad.setMixConfig("mix_interstitial", "mix_full", "mix_reward", 1, 1, 1);
        play(() -> ad.showMix("game_mix"), 0);

        Await.until(() -> ConfigManager.getInstance().getDynamicConfig() != null);
        System.out.println("dynamic config for the game: \"" + data.getDynamicConfig() + "\"");
        // These two answers are not awaited; their JS is printed with the rest only if it arrives
        // before the end.
        data.getSplashNotice();
        data.isRealName();
        // The short id is expected to be refused with the same message BridgeTest waits for.
        data.certification("张三", "12345");
        awaitJs("js.RealNameAuthCallbackFail('姓名或身份证号有误');");
        data.certification("张三", "11010119900307123X");
        awaitJs("js.RealNameAuthCallbackSuccess();");
        Await.pauseOnceStatsSaved(game); // a flush point: the stats still waiting are sent
        // Waiting for closeNum in an ad-act-stat record ties the end of the run to the flush
        // having reached the server.
        Await.until(() -> String.join("", server.received("/ad/api/wz/pad/v2/ad-act-stat")).contains("closeNum"));
        // A short extra wait so that stat requests sent just after that one can still be received
        // before the server stops.
        Thread.sleep(500);
        server.stop();

        System.out.println("\n== JS the engine received ==");
        Cocos2dxJavascriptJavaBridge.evaluated.forEach(System.out::println);
        System.out.println("\n== stat records the server received ==");
        // Paths under /ad/api/wz/pad/ whose records are printed, in this order; a path with no
        // records prints nothing.
        for (String path : new String[]{"v2/ad-act-stat", "voice-stat", "plat-fill-stat", "global-fill-stat", "ad-error", "ad-show"}) {
            server.received("/ad/api/wz/pad/" + path).forEach(records -> System.out.println(path + ": " + records));
        }
    }
}
