// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
// A show stays for GMMediationAdSdk.playMillis, then closes.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public class GMInterstitialFullAd {
    private GMInterstitialFullAdListener listener;
    private boolean ready;
    private boolean shown;

    public GMInterstitialFullAd(Activity activity, String unitId) {
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMInterstitialFullAdLoadCallback callback) {
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                ready = !GMMediationAdSdk.failLoad;
                if (ready) {
                    callback.onInterstitialFullAdLoad();
                } else {
                    callback.onInterstitialFullLoadFail(new AdError(40001, "no ad"));
                }
            }
        });
    }

    public void showAd(Activity activity) {
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!ready || GMMediationAdSdk.failShow) {
                    listener.onInterstitialFullShowFail(new AdError(40002, ready ? "show failed" : "not ready"));
                    return;
                }
                ready = false;
                shown = true;
                listener.onInterstitialFullShow();
                GMMediationAdSdk.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onInterstitialFullClosed();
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
