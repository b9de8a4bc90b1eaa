// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMPlayingAd;

public class GMRewardAd extends GMPlayingAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String unitId) {
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMRewardedAdLoadCallback callback) {
        load(callback::onRewardVideoAdLoad, callback::onRewardVideoLoadFail);
    }

    public void showRewardAd(Activity activity) {
        play(() -> {
            listener.onRewardedAdShow();
            if (GMMediationAdSdk.clickWhilePlaying) {
                listener.onRewardClick();
            }
        }, error -> listener.onRewardedAdShowFail(error), () -> {
            listener.onVideoComplete();
            listener.onRewardVerify();
            listener.onRewardedAdClosed();
        });
    }
}
