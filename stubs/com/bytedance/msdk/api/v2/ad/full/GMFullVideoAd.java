// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
// A show plays for GMMediationAdSdk.playMillis, then completes and closes.
package com.bytedance.msdk.api.v2.ad.full;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public class GMFullVideoAd {
    private GMFullVideoAdListener listener;
    private boolean ready;
    private boolean shown;

    public GMFullVideoAd(Activity activity, String unitId) {
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMFullVideoAdLoadCallback callback) {
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                ready = !GMMediationAdSdk.failLoad;
                if (ready) {
                    callback.onFullVideoAdLoad();
                } else {
                    callback.onFullVideoLoadFail(new AdError(40001, "no ad"));
                }
            }
        });
    }

    public void showFullAd(Activity activity) {
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!ready || GMMediationAdSdk.failShow) {
                    listener.onFullVideoAdShowFail(new AdError(40002, ready ? "show failed" : "not ready"));
                    return;
                }
                ready = false;
                shown = true;
                listener.onFullVideoAdShow();
                GMMediationAdSdk.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onVideoComplete();
                            listener.onFullVideoAdClosed();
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
