// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMPlayingAd;

public class GMInterstitialFullAd extends GMPlayingAd {
    private GMInterstitialFullAdListener listener;

    /**
     * Only records the unit id, which GroMore loads from; the activity is ignored.
     */
    public GMInterstitialFullAd(Activity activity, String unitId) {
        GMMediationAdSdk.adUnits.add(unitId);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMInterstitialFullAdLoadCallback callback) {
        load(new Runnable() {
            @Override
            public void run() {
                callback.onInterstitialFullAdLoad();
            }
        }, new FailureCallback() {
            @Override
            public void onFail(AdError adError) {
                callback.onInterstitialFullLoadFail(adError);
            }
        });
    }

    public void showAd(Activity activity) {
        play(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialFullShow();
            }
        }, new FailureCallback() {
            @Override
            public void onFail(AdError adError) {
                listener.onInterstitialFullShowFail(adError);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Closes by itself after playMillis; in GroMore the user closes it.
                listener.onInterstitialFullClosed();
            }
        });
    }
}
