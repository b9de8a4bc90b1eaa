// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
package com.bytedance.msdk.api.v2.ad.full;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMPlayingAd;

public class GMFullVideoAd extends GMPlayingAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String unitId) {
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMFullVideoAdLoadCallback callback) {
        load(callback::onFullVideoAdLoad, callback::onFullVideoLoadFail);
    }

    public void showFullAd(Activity activity) {
        play(() -> listener.onFullVideoAdShow(), error -> listener.onFullVideoAdShowFail(error), () -> {
            listener.onVideoComplete();
            listener.onFullVideoAdClosed();
        });
    }
}
