/*
 * Loads and shows one GroMore full-screen video for each showAd call. Each call builds a new
 * GroMoreFullVideoAd and wraps it in a listener that forwards every event to the caller's
 * listener. When the ad loads, the wrapper shows it on the same activity. Nothing is cached
 * between calls, so every show costs a fresh load.
 */
package com.hz.wzsdk.core.ad;

import android.app.Activity;

import com.hz.ad.sdk.api.full.OnHZFullVideoListener;
import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.ad.sdk.gromore.GroMoreFullVideoAd;

/**
 * Full-screen videos through GroMore, each loaded for one show and shown as soon as it has loaded.
 */
public class FullVideo {

    private static final FullVideo instance = new FullVideo();

    public static FullVideo getInstance() {
        return instance;
    }

    public void showAd(final Activity activity, String unitId, String hzPlaceId, final OnHZFullVideoListener listener) {
        // A fresh ad object for each call; the anonymous listener captures it so the load callback
        // can show this same instance.
        final GroMoreFullVideoAd ad = new GroMoreFullVideoAd(activity, unitId, hzPlaceId);
        ad.setListener(new OnHZFullVideoListener() {
            @Override
            public void onFullVideoLoaded() {
                listener.onFullVideoLoaded();
                // The caller hears of the load first, then the ad is shown at once; the caller
                // never gets a loaded ad to hold for later.
                ad.show(activity);
            }

            @Override
            public void onFullVideoShown(HZAdInfo hzAdInfo) {
                listener.onFullVideoShown(hzAdInfo);
            }

            @Override
            public void onFullVideoClicked() {
                listener.onFullVideoClicked();
            }

            @Override
            public void onFullVideoError() {
                listener.onFullVideoError();
            }

            @Override
            public void onFullVideoLoadFailed(HZAdError error) {
                listener.onFullVideoLoadFailed(error);
            }

            @Override
            public void onFullVideoShowFailed(HZAdError error) {
                listener.onFullVideoShowFailed(error);
            }

            @Override
            public void onFullVideoClosed() {
                listener.onFullVideoClosed();
            }

            @Override
            public void onFullVideoStart() {
                listener.onFullVideoStart();
            }

            @Override
            public void onFullVideoSkip() {
                listener.onFullVideoSkip();
            }

            @Override
            public void onFullVideoEnd() {
                listener.onFullVideoEnd();
            }

            @Override
            public void onFullVideoRewardVerify() {
                listener.onFullVideoRewardVerify();
            }
        });
        // Loading starts only after the wrapper listener is set, so the load result reaches the
        // code that shows the ad.
        ad.load();
    }
}
