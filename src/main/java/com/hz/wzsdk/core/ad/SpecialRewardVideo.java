/*
 * Loads one HZRewardVideoAd for each call and shows it as soon as it loads. The static showAd
 * keeps no state; the anonymous listener forwards every event to the caller's listener. Unlike the
 * full-video and interstitial wrappers, the place id is not given when the ad is built; it is
 * given when the ad is shown.
 */
package com.hz.wzsdk.core.ad;

import android.app.Activity;

import com.hz.ad.ads.HZRewardVideoAd;
import com.hz.ad.sdk.api.reward.OnHZRewardVideoListener;
import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;

/**
 * A reward video loaded for one show: it is shown with the place id as soon as it has loaded.
 */
public class SpecialRewardVideo {

    public static void showAd(final Activity activity, String unitId, final String hzPlaceId, final OnHZRewardVideoListener listener) {
        // Built with the unit id only; hzPlaceId is held by the listener until show.
        final HZRewardVideoAd ad = new HZRewardVideoAd(activity, unitId);
        ad.setListener(new OnHZRewardVideoListener() {
            @Override
            public void onRewardVideoLoaded() {
                listener.onRewardVideoLoaded();
                // The caller's onRewardVideoLoaded runs before show, and the place id passed here
                // is what the caller gave as hzPlaceId.
                ad.show(activity, hzPlaceId);
            }

            @Override
            public void onRewardVideoLoadFailed(HZAdError error) {
                listener.onRewardVideoLoadFailed(error);
            }

            @Override
            public void onRewardVideoShown(HZAdInfo hzAdInfo) {
                listener.onRewardVideoShown(hzAdInfo);
            }

            @Override
            public void onRewardVideoShowFailed(HZAdError error) {
                listener.onRewardVideoShowFailed(error);
            }

            @Override
            public void onRewardVideoClicked() {
                listener.onRewardVideoClicked();
            }

            @Override
            public void onRewardVideoPlayComplete() {
                listener.onRewardVideoPlayComplete();
            }

            @Override
            public void onRewardVideoPlayError() {
                listener.onRewardVideoPlayError();
            }

            @Override
            public void onRewardVideoClosed() {
                listener.onRewardVideoClosed();
            }

            @Override
            public void onReward() {
                listener.onReward();
            }
        });
        // Load starts after the listener is attached, so the load result drives the show above.
        ad.load();
    }
}
