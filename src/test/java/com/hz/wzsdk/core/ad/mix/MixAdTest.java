/*
 * Checks how MixAd picks full-screen video (type 0), interstitial (1) or reward video (2) for each
 * show, by the per-round counts given to updateMaxNum. show runs n shows one after another,
 * waiting each time for a close or a failure, and joins the callbacks into one string with "|"
 * after each show. setUp sets the SDK's play time to 0, and tearDown puts its static fields back
 * for later tests.
 */
package com.hz.wzsdk.core.ad.mix;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.hz.wzsdk.Await;
import com.hz.wzsdk.HZWzSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MixAdTest {

    private AppServer server;
    private Activity activity;
    /**
     * Callback entries of the current show call, cleared at its start.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppServer.start();
        server.checkEnabled = false;
        HZWzSdk.init(RuntimeEnvironment.getApplication(), server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GMMediationAdSdk.playMillis = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        GMMediationAdSdk.playMillis = 1000;
        GMMediationAdSdk.failLoad = false;
    }

    // shows n ads; each one's events, e.g. "s0 r0 c0" for a full video's shown, reward, close
    private String show(MixAd mix, int n) throws InterruptedException {
        calls.clear();
        for (int i = 0; i < n; i++) {
            mix.showAd(activity, "mix_place", new OnMixAdCallback() {
                @Override
                public void onAdShown(int adType) {
                    calls.add("s" + adType);
                }

                @Override
                public void onAdFailed(int adType, String msg) {
                    calls.add("f" + adType + " " + msg);
                }

                @Override
                public void onAdClose(int adType) {
                    calls.add("c" + adType);
                }

                @Override
                public void onReward(int adType) {
                    calls.add("r" + adType);
                }
            });
            // A show ends on a "c" entry or any "f" entry; matches needs the whole string, so "c."
            // fits only a one-digit type.
            Await.until(() -> calls.size() > 0 && calls.get(calls.size() - 1).matches("c.|f.*"));
            // The marker makes each show's entries readable in the joined result and keeps the
            // next wait from ending on this show's last entry.
            calls.add("|");
        }
        return String.join(" ", calls);
    }

    // a round of max counts in order full, interstitial, reward; all 0 gives reward videos
    @Test
    public void picksByMaxCounts() throws Exception {
        MixAd mix = new MixAd("game_mix", "full", "inter", "reward");
        // Counts 2, 1, 1 give two full videos, one interstitial and one reward video, and the
        // fifth show starts the next round with a full video.
        mix.updateMaxNum(2, 1, 1);
        assertEquals("s0 r0 c0 | s0 r0 c0 | s1 c1 | s2 r2 c2 | s0 r0 c0 |", show(mix, 5));
        mix.updateMaxNum(0, 1, 1);
        GMMediationAdSdk.failLoad = true;
        // With loads failing and no full videos allowed, the first show fails as type 2 and the
        // second as type 1.
        assertEquals("f2 no ad | f1 no ad |", show(mix, 2));
        mix.updateMaxNum(0, 0, 0);
        // All counts 0 fall back to reward video, type 2.
        assertEquals("f2 no ad |", show(mix, 1));
    }
}
