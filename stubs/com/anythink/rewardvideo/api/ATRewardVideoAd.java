// Stand-in for the TopOn ad SDK (an ad service, not rebuilt): just what the project calls.
// A show plays for ATSDK.playMillis, then ends, rewards and closes.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private ATRewardVideoListener listener;
    private boolean ready;

    /**
     * The context and placement id are ignored in this stub, unlike TopOn, where the placement id
     * selects which ads load.
     */
    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                ready = !ATSDK.failLoad;
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailed(new AdError("4001", "no fill"));
                }
            }
        });
    }

    public void show(Activity activity, String scenario) {
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                final ATAdInfo info = ATSDK.newAdInfo();
                if (!ready || ATSDK.failShow) {
                    listener.onRewardedVideoAdPlayFailed(new AdError("4002", ready ? "show failed" : "not ready"), info);
                    return;
                }
                ready = false;
                listener.onRewardedVideoAdPlayStart(info);
                if (ATSDK.clickWhilePlaying) {
                    listener.onRewardedVideoAdPlayClicked(info);
                }
                ATSDK.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRewardedVideoAdPlayEnd(info);
                            listener.onReward(info);
                            listener.onRewardedVideoAdClosed(info);
                        }
                    }
                }, ATSDK.playMillis);
            }
        });
    }
}
