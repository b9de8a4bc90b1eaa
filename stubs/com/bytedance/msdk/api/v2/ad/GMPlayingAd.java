// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
// What the reward, full-video and interstitial ads share: a load that succeeds unless failLoad, and
// a show that plays for GMMediationAdSdk.playMillis unless failShow; nothing comes after destroy.
package com.bytedance.msdk.api.v2.ad;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public abstract class GMPlayingAd {
    private boolean ready;
    private boolean shown;
    private boolean destroyed;

    /** Told why a load or a show failed. */
    protected interface FailureCallback {
        void onFail(AdError adError);
    }

    protected void load(final Runnable loaded, final FailureCallback failed) {
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                ready = !GMMediationAdSdk.failLoad;
                if (ready) {
                    loaded.run();
                } else {
                    failed.onFail(new AdError(40001, "no ad"));
                }
            }
        });
    }

    protected void play(final Runnable started, final FailureCallback failed, final Runnable ended) {
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!ready || GMMediationAdSdk.failShow) {
                    failed.onFail(new AdError(40002, ready ? "show failed" : "not ready"));
                    return;
                }
                ready = false;
                shown = true;
                started.run();
                GMMediationAdSdk.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            ended.run();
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
        destroyed = true;
    }
}
