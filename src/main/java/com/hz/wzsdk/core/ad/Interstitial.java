/*
 * Loads and shows one GroMore interstitial for each showAd call. A new GroMoreInterstitialAd is
 * built each time, and its listener passes every event straight to the caller's listener. On load,
 * the listener shows the ad on the same activity. No ad is kept between calls.
 */
package com.hz.wzsdk.core.ad;

import android.app.Activity;

import com.hz.ad.sdk.api.interstitial.OnHZInterstitialListener;
import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.ad.sdk.gromore.GroMoreInterstitialAd;

/**
 * Interstitials through GroMore, each loaded for one show and shown as soon as it has loaded.
 */
public class Interstitial {

    private static final Interstitial instance = new Interstitial();

    public static Interstitial getInstance() {
        return instance;
    }

    public void showAd(final Activity activity, String unitId, String hzPlaceId, final OnHZInterstitialListener listener) {
        // A new ad for each call, captured by the listener below so that the load callback can
        // show it.
        final GroMoreInterstitialAd ad = new GroMoreInterstitialAd(activity, unitId, hzPlaceId);
        ad.setListener(new OnHZInterstitialListener() {
            @Override
            public void onInterstitialLoaded() {
                listener.onInterstitialLoaded();
                // Shown right after the caller is told of the load; the caller cannot delay or
                // cancel the show from onInterstitialLoaded.
                ad.show(activity);
            }

            @Override
            public void onSkip() {
                listener.onSkip();
            }

            @Override
            public void onInterstitialShown(HZAdInfo hzAdInfo) {
                listener.onInterstitialShown(hzAdInfo);
            }

            @Override
            public void onInterstitialClicked() {
                listener.onInterstitialClicked();
            }

            @Override
            public void onInterstitialLoadFailed(HZAdError error) {
                listener.onInterstitialLoadFailed(error);
            }

            @Override
            public void onInterstitialShowFailed(HZAdError error) {
                listener.onInterstitialShowFailed(error);
            }

            @Override
            public void onInterstitialEnd() {
                listener.onInterstitialEnd();
            }

            @Override
            public void onInterstitialClosed() {
                listener.onInterstitialClosed();
            }
        });
        // Started after setListener, so the loaded event reaches the wrapper that shows the ad.
        ad.load();
    }
}
