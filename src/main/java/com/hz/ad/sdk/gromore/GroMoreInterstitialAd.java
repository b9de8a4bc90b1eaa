/*
 * Loads and shows a GroMore GMInterstitialFullAd. load() starts the load at once if the mediation
 * config has arrived; otherwise it registers a config callback that calls load() again. The
 * listener set in the constructor updates isLoaded and hzAdInfo, then forwards each event to the
 * OnHZInterstitialListener. isLoaded turns true only on a successful load. It turns false on load
 * failure, show, show failure and destroy(). After destroy() the wrapped ad and the listener are
 * null, and each callback checks them first.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialFullAdLoadCallback;
import com.hz.ad.sdk.api.interstitial.OnHZInterstitialListener;
import com.hz.ad.sdk.base.HZBaseAd;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.LogUtils;

/**
 * GroMore's interstitial, built like GroMoreBannerAd: loads once the config is there, and hands
 * each event to the listener.
 */
public class GroMoreInterstitialAd extends HZBaseAd {

    private String TAG = "gromore[interstitial]" + " ===>";
    private GMInterstitialFullAd mGMInterstitialAd;
    private OnHZInterstitialListener mListener;

    public GroMoreInterstitialAd(Activity activity, String unitId, String slotId) {
        super(activity, unitId, HZAdType.INTERSTITIAL.indexOf(), slotId);
        mGMInterstitialAd = new GMInterstitialFullAd(activity, unitId);
        mGMInterstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                LogUtils.d(TAG, "[onInterstitialFullShow]");
                // A shown interstitial is used up, so isLoaded() reports false until a later load
                // succeeds.
                isLoaded = false;
                // mGMInterstitialAd is null after destroy(), so ecpm info is read only while the
                // ad still exists.
                if (null != mGMInterstitialAd) {
                    GroMoreNetwork.setShowInfo(hzAdInfo, mGMInterstitialAd.getShowEcpm());
                }
                if (mListener != null) {
                    mListener.onInterstitialShown(hzAdInfo);
                }
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                LogUtils.d(TAG, "[onInterstitialFullShowFail] code:" + adError.code + "  msg:" + adError.message);
                isLoaded = false;
                if (mListener != null) {
                    mListener.onInterstitialShowFailed(GroMoreNetwork.toHZAdError(adError));
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                LogUtils.d(TAG, "[onInterstitialFullClosed]");
                if (mListener != null) {
                    // A close is reported as end and then closed, in that order. No other event
                    // here calls onInterstitialEnd.
                    mListener.onInterstitialEnd();
                    mListener.onInterstitialClosed();
                }
            }
        });
    }

    public void load() {
        // Loading before the mediation config is ready would not reach loadAd; the callback below
        // retries instead.
        if (GMMediationAdSdk.configLoadSuccess()) {
            mGMInterstitialAd.loadAd(new GMInterstitialFullAdLoadCallback() {
                @Override
                public void onInterstitialFullAdLoad() {
                    LogUtils.d(TAG, "[onInterstitialFullAdLoad]");
                    isLoaded = true;
                    if (mListener != null) {
                        mListener.onInterstitialLoaded();
                    }
                }

                @Override
                public void onInterstitialFullLoadFail(AdError adError) {
                    LogUtils.d(TAG, "[onInterstitialFullLoadFail] code:" + adError.code + "  msg:" + adError.message);
                    isLoaded = false;
                    if (mListener != null) {
                        mListener.onInterstitialLoadFailed(GroMoreNetwork.toHZAdError(adError));
                    }
                }
            });
        } else {
            // Each early call registers a new callback. When the config arrives, each one calls
            // load(), which then takes the loadAd branch.
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    LogUtils.d(TAG, "[configLoad]");
                    load();
                }
            });
        }
    }

    public void setListener(OnHZInterstitialListener listener) {
        mListener = listener;
    }

    public void show(Activity activity) {
        // Uses the activity passed here, not the one from the constructor. It is meant for after
        // onInterstitialLoaded.
        mGMInterstitialAd.showAd(activity);
    }

    @Override
    public void destroy() {
        // super.destroy() clears isLoaded on every call. The isVaild check makes any second call
        // return before it reaches the ad, which is null by then.
        super.destroy();
        if (!isVaild) return;
        isVaild = false;
        mGMInterstitialAd.destroy();
        mGMInterstitialAd = null;
        mListener = null;
    }
}
