/*
 * Loads and shows a TopOn ATRewardVideoAd as an HZBaseRewardVideoAd. Unlike the GroMore ads,
 * load() calls TopOn directly with no config wait. Load and show both report through the single
 * listener set in the constructor. That listener updates isLoaded and hzAdInfo and passes each
 * event to the warpper in mListener. destroy() detaches that listener, so events after it are not
 * delivered.
 */
package com.hz.ad.sdk.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.hz.ad.sdk.base.HZBaseRewardVideoAd;
import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.type.NetworkType;
import com.hz.sdk.core.utils.LogUtils;

/**
 * TopOn's reward video, built like GroMoreRewardVideoAd.
 */
public class TopOnRewardVideoAd extends HZBaseRewardVideoAd {

    private String TAG = "topon[reward]" + " ===>";
    private ATRewardVideoAd mATRewardVideoAd;

    public TopOnRewardVideoAd(Activity activity, String placeId, String networkType, int stepNum) {
        // The networkType argument is not read here; the source network comes from TopOn's
        // ATAdInfo when play starts.
        super(activity, placeId, stepNum);
        mATRewardVideoAd = new ATRewardVideoAd(activity, placeId);
        mATRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.d(TAG, "[onRewardedVideoAdLoaded]");
                // isLoaded turns true only here. A load failure, play start, play failure or
                // destroy() turns it false again.
                isLoaded = true;
                if (mListener != null) mListener.onRewardVideoLoaded();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogUtils.d(TAG, "[onRewardedVideoAdFailed] " + adError.getCode() + " " + adError.getDesc());
                isLoaded = false;
                if (mListener != null) mListener.onRewardVideoLoadFailed(toHZAdError(adError));
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // Play start counts as the show. The ad is used up, and its ecpm, show id,
                // placement id and network type are copied in before the warpper is told.
                isLoaded = false;
                hzAdInfo.setEcpm("" + atAdInfo.getEcpm());
                hzAdInfo.setShowId(atAdInfo.getShowId());
                hzAdInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                hzAdInfo.setNetworkType(NetworkType.valueOfName(atAdInfo.getNetworkName()));
                if (mListener != null) mListener.onRewardVideoShown(hzAdInfo);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                if (mListener != null) mListener.onRewardVideoPlayComplete();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                isLoaded = false;
                if (mListener != null) mListener.onRewardVideoShowFailed(toHZAdError(adError));
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                if (mListener != null) mListener.onRewardVideoClosed();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                // false means a real tap rather than a script click.
                if (mListener != null) mListener.onRewardVideoClick(false);
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (mListener != null) mListener.onReward();
            }
        });
    }

    private static HZAdError toHZAdError(AdError adError) {
        // Maps TopOn's code and description to the error's own fields, and the platform's code and
        // message to its third-party fields.
        return new HZAdError(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
    }

    @Override
    public void load() {
        mATRewardVideoAd.load();
    }

    @Override
    public void show(Activity activity, String showScene) {
        // The scene becomes the place id and is also passed on to TopOn.
        hzAdInfo.setHzPlaceId(showScene);
        mATRewardVideoAd.show(activity, showScene);
    }

    @Override
    public void destroy() {
        // super.destroy() clears isLoaded on every call. The isVaild check makes any second call
        // return before it reaches the ad, which is null by then.
        super.destroy();
        if (!isVaild) return;
        isVaild = false;
        // Detaching the listener stops TopOn's later events from reaching this object.
        mATRewardVideoAd.setAdListener(null);
        mATRewardVideoAd = null;
        mListener = null;
    }
}
