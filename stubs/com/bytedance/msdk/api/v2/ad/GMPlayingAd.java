// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
// What the reward, full-video and interstitial ads share: a load that succeeds unless failLoad, and
// a show that plays for GMMediationAdSdk.playMillis unless failShow; nothing comes after destroy.
package com.bytedance.msdk.api.v2.ad;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.function.Consumer;

public abstract class GMPlayingAd {
    private boolean ready;
    private boolean shown;
    private boolean destroyed;

    protected void load(Runnable loaded, Consumer<AdError> failed) {
        GMMediationAdSdk.post(() -> {
            ready = !GMMediationAdSdk.failLoad;
            if (ready) {
                loaded.run();
            } else {
                failed.accept(new AdError(40001, "no ad"));
            }
        });
    }

    protected void play(Runnable started, Consumer<AdError> failed, Runnable ended) {
        GMMediationAdSdk.post(() -> {
            if (destroyed) {
                return;
            }
            if (!ready || GMMediationAdSdk.failShow) {
                failed.accept(new AdError(40002, ready ? "show failed" : "not ready"));
                return;
            }
            ready = false;
            shown = true;
            started.run();
            GMMediationAdSdk.postDelayed(() -> {
                if (!destroyed) {
                    ended.run();
                }
            }, GMMediationAdSdk.playMillis);
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? GMMediationAdSdk.ecpmInfo() : null;
    }

    public void destroy() {
        destroyed = true;
    }
}
