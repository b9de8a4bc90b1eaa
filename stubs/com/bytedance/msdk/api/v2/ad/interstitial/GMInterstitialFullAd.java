// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMPlayingAd;

public class GMInterstitialFullAd extends GMPlayingAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String unitId) {
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        load(callback::onInterstitialFullAdLoad, callback::onInterstitialFullLoadFail);
    }

    public void showAd(Activity activity) {
        play(() -> listener.onInterstitialFullShow(), error -> listener.onInterstitialFullShowFail(error),
                () -> listener.onInterstitialFullClosed());
    }
}
