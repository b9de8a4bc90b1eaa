// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
package com.bytedance.msdk.api.v2.ad.full;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMPlayingAd;

public class GMFullVideoAd extends GMPlayingAd {
    private GMFullVideoAdListener listener;

    /**
     * Only records the unit id, which GroMore loads from; the activity is ignored.
     */
    public GMFullVideoAd(Activity activity, String unitId) {
        GMMediationAdSdk.adUnits.add(unitId);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMFullVideoAdLoadCallback callback) {
        load(new Runnable() {
            @Override
            public void run() {
                callback.onFullVideoAdLoad();
            }
        }, new FailureCallback() {
            @Override
            public void onFail(AdError adError) {
                callback.onFullVideoLoadFail(adError);
            }
        });
    }

    public void showFullAd(Activity activity) {
        play(new Runnable() {
            @Override
            public void run() {
                listener.onFullVideoAdShow();
            }
        }, new FailureCallback() {
            @Override
            public void onFail(AdError adError) {
                listener.onFullVideoAdShowFail(adError);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Closes by itself after playMillis; in GroMore the user closes it.
                listener.onVideoComplete();
                listener.onFullVideoAdClosed();
            }
        });
    }
}
