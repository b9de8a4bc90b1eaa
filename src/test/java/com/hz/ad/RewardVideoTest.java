/*
 * Plays reward videos through HZRewardVideoAd on either mediation, chosen per test by media() from
 * the running method's name. play shows a loaded ad, lets the timed playback run out, flushes the
 * saved stats and then waits for every stat node and exactly one event post. The failure test sets
 * the static flags on GMMediationAdSdk to fail the load and then the show, and looks for each
 * error code in the ad-error posts.
 */
package com.hz.ad;

import com.anythink.core.api.ATSDK;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.hz.ad.ads.HZRewardVideoAd;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.wzsdk.Await;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RewardVideoTest extends AdSdkTest {

    /**
     * TestName gives media() the name of the running test method.
     */
    @Rule
    public TestName name = new TestName();

    /** Plays a loaded ad with a click to its end; the stats and the click event reach the server. */
    private HZAdInfo play() throws Exception {
        HZRewardVideoAd ad = loadAd();
        ad.show(activity, "scene_1");
        Await.until(() -> called("onRewardVideoShown"));
        // Advancing the main looper by a second lets the playback's timed steps run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Await.until(() -> called("onRewardVideoClosed"));
        // Rows saved while a send runs wait for the next flush point: the app leaving the screen.
        Await.pauseOnceStatsSaved(controller);
        for (String node : new String[]{"showNum", "clickNum", "finishPlayNum", "rewardPlayNum", "closeNum"}) {
            awaitStat(node);
        }
        // Exactly one event post is expected, whose body must be eventId 6 with value "2".
        Await.until(() -> server.received("/event").size() == 1);
        assertTrue(called("onRewardVideoClicked") && called("onRewardVideoPlayComplete") && called("onReward"));
        assertEquals("{\"eventId\":6,\"value\":\"2\"}", server.received("/event").get(0));
        return (HZAdInfo) calls.get(calls.indexOf("onRewardVideoShown") + 1);
    }

    @Test
    public void groMoreRewardVideoPlaysAndReports() throws Exception {
        GMMediationAdSdk.clickWhilePlaying = true;
        HZAdInfo info = play();
        assertEquals("12.5", info.getEcpm());
        assertEquals("scene_1", info.getHzPlaceId());
        assertTrue(got(P + "v2/ad-act-stat").contains("\"adp\":\"gm_rit_1\""));
    }

    @Override
    protected String media() {
        // Methods whose names start with topOn run on MEDIA_TOP_ON; all others, including the
        // failure test, run on MEDIA_GRO_MORE.
        return name.getMethodName().startsWith("topOn") ? "MEDIA_TOP_ON" : "MEDIA_GRO_MORE";
    }

    @Test
    public void topOnRewardVideoPlaysAndReports() throws Exception {
        ATSDK.clickWhilePlaying = true;
        HZAdInfo info = play();
        assertEquals("8.5", info.getEcpm());
        assertTrue(got(P + "v2/ad-act-stat").contains("\"adp\":\"at_unit_1\""));
    }

    @Test
    public void loadAndShowFailuresReachTheErrorStat() throws Exception {
        GMMediationAdSdk.failLoad = true;
        // The failed load is not awaited through callbacks; its error shows up as code 40001 in
        // the ad-error posts.
        loadAd();
        Await.until(() -> got(P + "ad-error").contains("40001"));
        GMMediationAdSdk.failLoad = false;
        GMMediationAdSdk.failShow = true;
        HZRewardVideoAd ad = loadAd();
        ad.show(activity, "scene_2");
        Await.until(() -> called("onRewardVideoShowFailed"));
        Await.until(() -> got(P + "ad-error").contains("40002"));
        // The show failure's error record is sent with type 0.
        assertTrue(got(P + "ad-error").contains("\"type\":0"));
    }
}
