/*
 * Loads and shows a GroMore GMFullVideoAd. load() starts the load at once if the mediation config
 * has arrived; otherwise it registers a config callback that calls load() again. The listener set
 * in the constructor updates isLoaded and hzAdInfo, then forwards each event to the
 * OnHZFullVideoListener. isLoaded turns true only on a successful load. It turns false on load
 * failure, show, show failure and destroy(). After destroy() the wrapped ad and the listener are
 * null, and each callback checks them first.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.full.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.full.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.full.GMFullVideoAdLoadCallback;
import com.hz.ad.sdk.api.full.OnHZFullVideoListener;
import com.hz.ad.sdk.base.HZBaseAd;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.LogUtils;

/**
 * GroMore's full-screen video, built like GroMoreBannerAd: loads once the config is there, and
 * hands each event to the listener.
 */
public class GroMoreFullVideoAd extends HZBaseAd {

    private String TAG = "gromore[full]" + " ===>";
    private GMFullVideoAd mGMFullVideoAd;
    private OnHZFullVideoListener mListener;

    public GroMoreFullVideoAd(Activity activity, String unitId, String slotId) {
        super(activity, unitId, HZAdType.FULL_VIDEO.indexOf(), slotId);
        mGMFullVideoAd = new GMFullVideoAd(activity, unitId);
        mGMFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                LogUtils.d(TAG, "[onFullVideoAdShow]");
                // A shown ad is used up, so isLoaded() reports false until a later load succeeds.
                isLoaded = false;
                // mGMFullVideoAd is null after destroy(), so ecpm info is read only while the ad
                // still exists.
                if (null != mGMFullVideoAd) {
                    GroMoreNetwork.setShowInfo(hzAdInfo, mGMFullVideoAd.getShowEcpm());
                }
                if (mListener != null) {
                    // Shown and start always fire together. Only shown carries hzAdInfo, which
                    // setShowInfo has just filled.
                    mListener.onFullVideoShown(hzAdInfo);
                    mListener.onFullVideoStart();
                }
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                LogUtils.d(TAG, "[onFullVideoAdShowFail] code:" + adError.code + "  msg:" + adError.message);
                isLoaded = false;
                if (mListener != null) {
                    mListener.onFullVideoShowFailed(GroMoreNetwork.toHZAdError(adError));
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d(TAG, "[onVideoComplete]");
                if (mListener != null) {
                    mListener.onFullVideoEnd();
                }
            }

            @Override
            public void onFullVideoAdClosed() {
                LogUtils.d(TAG, "[onFullVideoAdClosed]");
                if (mListener != null) {
                    mListener.onFullVideoClosed();
                }
            }
        });
    }

    public void load() {
        // Loading before the mediation config is ready would not reach loadAd; the callback below
        // retries instead.
        if (GMMediationAdSdk.configLoadSuccess()) {
            mGMFullVideoAd.loadAd(new GMFullVideoAdLoadCallback() {
                @Override
                public void onFullVideoAdLoad() {
                    LogUtils.d(TAG, "[onFullVideoAdLoad]");
                    isLoaded = true;
                    if (mListener != null) {
                        mListener.onFullVideoLoaded();
                    }
                }

                @Override
                public void onFullVideoLoadFail(AdError adError) {
                    LogUtils.d(TAG, "[onFullVideoLoadFail] code:" + adError.code + "  msg:" + adError.message);
                    isLoaded = false;
                    if (mListener != null) {
                        mListener.onFullVideoLoadFailed(GroMoreNetwork.toHZAdError(adError));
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

    public void setListener(OnHZFullVideoListener listener) {
        mListener = listener;
    }

    public void show(Activity activity) {
        // Uses the activity passed here, not the one from the constructor. It is meant for after
        // onFullVideoLoaded.
        mGMFullVideoAd.showFullAd(activity);
    }

    @Override
    public void destroy() {
        // super.destroy() clears isLoaded on every call. The isVaild check makes any second call
        // return before it reaches the ad, which is null by then.
        super.destroy();
        if (!isVaild) return;
        isVaild = false;
        mGMFullVideoAd.destroy();
        mGMFullVideoAd = null;
        mListener = null;
    }
}
