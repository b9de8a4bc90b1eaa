/*
 * Loads and shows a GroMore GMRewardAd as an HZBaseRewardVideoAd. If the mediation config is
 * missing, load() waits on a single shared config callback. The listener set in the constructor
 * updates isLoaded and hzAdInfo, then passes each event to the warpper in mListener. The warpper
 * was handed the same hzAdInfo by setListener. A show stores its scene as the place id before
 * GroMore starts the ad, so the info sent on onRewardedAdShow carries that scene. destroy() nulls
 * the ad and the warpper, and every callback checks the warpper first.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.hz.ad.sdk.base.HZBaseRewardVideoAd;
import com.hz.sdk.core.utils.LogUtils;

/**
 * GroMore's reward video, built like GroMoreBannerAd: loads once the config is there, and hands
 * each event to the warpper.
 */
public class GroMoreRewardVideoAd extends HZBaseRewardVideoAd {

    private String TAG = "gromore[reward]" + " ===>";
    private GMRewardAd mGMRewardAd;

    public GroMoreRewardVideoAd(Activity activity, String placeId, String networkType, int stepNum) {
        // The networkType argument is not read here; the source network comes from GroMore's ecpm
        // info on show.
        super(activity, placeId, stepNum);
        mGMRewardAd = new GMRewardAd(activity, placeId);
        mGMRewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                LogUtils.d(TAG, "[onRewardedAdShow]");
                // A shown ad is used up, so isLoaded() reports false until a later load succeeds.
                isLoaded = false;
                // mGMRewardAd is null after destroy(), so ecpm info is read only while the ad
                // still exists.
                if (null != mGMRewardAd) {
                    GroMoreNetwork.setShowInfo(hzAdInfo, mGMRewardAd.getShowEcpm());
                }
                if (mListener != null) mListener.onRewardVideoShown(hzAdInfo);
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                LogUtils.d(TAG, "[onRewardedAdShowFail] code:" + adError.code + "  msg:" + adError.message);
                isLoaded = false;
                if (mListener != null) mListener.onRewardVideoShowFailed(GroMoreNetwork.toHZAdError(adError));
            }

            @Override
            public void onRewardClick() {
                // false means a real tap rather than a script click, so the warpper counts it as a
                // click.
                if (mListener != null) mListener.onRewardVideoClick(false);
            }

            @Override
            public void onVideoComplete() {
                if (mListener != null) mListener.onRewardVideoPlayComplete();
            }

            @Override
            public void onVideoError() {
                if (mListener != null) mListener.onRewardVideoPlayError();
            }

            @Override
            public void onRewardVerify() {
                // GroMore's reward verification is the moment the user earns the reward.
                if (mListener != null) mListener.onReward();
            }

            @Override
            public void onRewardedAdClosed() {
                if (mListener != null) mListener.onRewardVideoClosed();
            }
        });
    }

    @Override
    public void load() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            mGMRewardAd.loadAd(new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoAdLoad() {
                    LogUtils.d(TAG, "[onRewardVideoAdLoad]");
                    // isLoaded turns true only here. A load failure, show, show failure or
                    // destroy() turns it false again.
                    isLoaded = true;
                    if (mListener != null) mListener.onRewardVideoLoaded();
                }

                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    LogUtils.d(TAG, "[onRewardVideoLoadFail] code:" + adError.code + "  msg:" + adError.message);
                    isLoaded = false;
                    if (mListener != null) mListener.onRewardVideoLoadFailed(GroMoreNetwork.toHZAdError(adError));
                }
            });
        } else {
            // Loads from the callback once the SDK reports the config as loaded.
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    @Override
    public void show(Activity activity, String showScene) {
        // The scene replaces the empty slot id from the constructor. For example, show("") keeps
        // it empty.
        hzAdInfo.setHzPlaceId(showScene);
        mGMRewardAd.showRewardAd(activity);
    }

    @Override
    public void destroy() {
        // super.destroy() clears isLoaded on every call. The isVaild check makes any second call
        // return before it reaches the ad, which is null by then.
        super.destroy();
        if (!isVaild) return;
        isVaild = false;
        mGMRewardAd.destroy();
        mGMRewardAd = null;
        mListener = null;
    }

    /**
     * One shared callback object, so repeated early loads register the same instance. It is built
     * during field initialisation, before the constructor body runs.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            load();
        }
    };
}
