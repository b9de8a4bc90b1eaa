// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
// A show plays for GMMediationAdSdk.playMillis, then completes, rewards and closes.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public class GMRewardAd {
    private GMRewardedAdListener listener;
    private boolean ready;
    private boolean shown;

    public GMRewardAd(Activity activity, String unitId) {
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMRewardedAdLoadCallback callback) {
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                ready = !GMMediationAdSdk.failLoad;
                if (ready) {
                    callback.onRewardVideoAdLoad();
                } else {
                    callback.onRewardVideoLoadFail(new AdError(40001, "no ad"));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity) {
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!ready || GMMediationAdSdk.failShow) {
                    listener.onRewardedAdShowFail(new AdError(40002, ready ? "show failed" : "not ready"));
                    return;
                }
                ready = false;
                shown = true;
                listener.onRewardedAdShow();
                if (GMMediationAdSdk.clickWhilePlaying) {
                    listener.onRewardClick();
                }
                GMMediationAdSdk.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onVideoComplete();
                            listener.onRewardVerify();
                            listener.onRewardedAdClosed();
                        }
                    }
                }, GMMediationAdSdk.playMillis);
            }
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? GMMediationAdSdk.ecpmInfo() : null;
    }

    public void destroy() {
        listener = null;
    }
}
