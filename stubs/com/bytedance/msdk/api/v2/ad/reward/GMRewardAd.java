// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMPlayingAd;

public class GMRewardAd extends GMPlayingAd {
    private GMRewardedAdListener listener;

    /**
     * Ignores both arguments and records no unit id, though GroMore loads the ad from that unit.
     */
    public GMRewardAd(Activity activity, String unitId) {
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMRewardedAdLoadCallback callback) {
        load(new Runnable() {
            @Override
            public void run() {
                callback.onRewardVideoAdLoad();
            }
        }, new FailureCallback() {
            @Override
            public void onFail(AdError adError) {
                callback.onRewardVideoLoadFail(adError);
            }
        });
    }

    public void showRewardAd(Activity activity) {
        play(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedAdShow();
                if (GMMediationAdSdk.clickWhilePlaying) {
                    listener.onRewardClick();
                }
            }
        }, new FailureCallback() {
            @Override
            public void onFail(AdError adError) {
                listener.onRewardedAdShowFail(adError);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The reward and close follow by themselves once playMillis passes.
                listener.onVideoComplete();
                listener.onRewardVerify();
                listener.onRewardedAdClosed();
            }
        });
    }
}
