/*
 * Drives a GroMoreBannerAd through load, attach, show, click and destroy, with static flags on
 * GMMediationAdSdk choosing success or failure, and checks the listener calls recorded in calls
 * and what the server receives. Every test gets its banner from loadBanner, which waits for either
 * the loaded or the show-failed callback, so later steps start from a settled load.
 */
package com.hz.ad;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.hz.ad.sdk.api.banner.OnHZBannerListener;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.ad.sdk.gromore.GroMoreBannerAd;
import com.hz.ad.sdk.type.NetworkType;
import com.hz.ad.sdk.warpper.OnHZBannerWarpperListener;
import com.hz.wzsdk.Await;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BannerTest extends AdSdkTest {

    /**
     * Wraps a recording OnHZBannerListener in the wrapper listener so each callback name lands in
     * calls; it returns even when loading failed, and callers check which callback came.
     */
    private GroMoreBannerAd loadBanner() throws Exception {
        GroMoreBannerAd banner = new GroMoreBannerAd(activity, "banner_unit", "slot_b");
        banner.setListener(new OnHZBannerWarpperListener(recorder(OnHZBannerListener.class)));
        banner.load();
        Await.until(() -> called("onBannerLoaded") || called("onBannerShowFailed"));
        return banner;
    }

    private void attach(View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }

    @Test
    public void bannerWaitsForConfigLoadsAndReportsTheShownAd() throws Exception {
        GMMediationAdSdk.initialize(activity, "1001");
        GroMoreBannerAd banner = loadBanner();
        attach(banner.getBannerView());
        Await.until(() -> called("onBannerShown"));
        // The recorder stores a callback's argument right after its name, so the HZAdInfo of the
        // shown ad follows "onBannerShown".
        HZAdInfo info = (HZAdInfo) calls.get(calls.indexOf("onBannerShown") + 1);
        assertEquals("12.5", info.getEcpm());
        assertEquals(NetworkType.PANGLE, info.getNetworkType());
        assertEquals("slot_b", info.getHzPlaceId());
        banner.getBannerView().performClick();
        assertTrue(called("onBannerClick"));
        // Pausing the activity once the queued stats are saved gives the click row its flush point
        // before awaitStat looks for it.
        Await.pauseOnceStatsSaved(controller);
        awaitStat("clickNum");
    }

    @Test
    public void destroyReleasesAShownBannerOnce() throws Exception {
        GroMoreBannerAd banner = loadBanner();
        attach(banner.getBannerView());
        Await.until(() -> called("onBannerShown"));
        banner.destroy();
        assertNull(banner.getBannerView());
        // A second destroy on the already released banner must complete without throwing.
        banner.destroy();
    }

    @Test
    public void loadAndShowFailuresAreReported() throws Exception {
        // With failLoad set, loadBanner returns on onBannerShowFailed instead of onBannerLoaded.
        GMMediationAdSdk.failLoad = true;
        loadBanner();
        assertTrue(called("onBannerShowFailed"));
        // Clearing calls makes the next wait see only the second banner's show failure.
        calls.clear();
        GMMediationAdSdk.failLoad = false;
        GMMediationAdSdk.failShow = true;
        attach(loadBanner().getBannerView());
        Await.until(() -> called("onBannerShowFailed"));
        // 40002 arrives after the show failure, and 40001 from the earlier failed load is still
        // among the ad-error posts.
        Await.until(() -> got(P + "ad-error").contains("40002"));
        assertTrue(got(P + "ad-error").contains("40001"));
    }
}
