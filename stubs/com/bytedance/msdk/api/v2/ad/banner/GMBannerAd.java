// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
// The banner is a plain coloured box with the word "AD"; it is shown when its view is attached to a
// window and clicked when the view is.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd {
    private final Activity activity;
    private GMBannerAdListener listener;
    private TextView view;
    private boolean shown;

    /**
     * The unit id is ignored in this stub, so every unit gets the same box; the real SDK requests
     * the ad of the unit it is given.
     */
    public GMBannerAd(Activity activity, String unitId) {
        this.activity = activity;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return; // destroyed
                }
                // Whether a load fails comes only from this flag here, unlike the real SDK, which
                // asks its ad networks for an ad.
                if (GMMediationAdSdk.failLoad) {
                    callback.onAdFailedToLoad(new AdError(40001, "no ad"));
                    return;
                }
                view = new TextView(activity);
                view.setText("AD");
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
                view.setMinimumHeight(slot.height);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onAdClicked();
                    }
                });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (listener == null) {
                            return;
                        }
                        if (GMMediationAdSdk.failShow) {
                            listener.onAdShowFail(new AdError(40002, "show failed"));
                        } else {
                            shown = true;
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                callback.onAdLoaded();
            }
        });
    }

    public View getBannerView() {
        return view;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? GMMediationAdSdk.ecpmInfo() : null;
    }

    public void destroy() {
        listener = null;
        view = null;
    }
}
