/*
 * Events from MixAd.showAd; each one carries the kind of ad it came from.
 */
package com.hz.wzsdk.core.ad.mix;

/**
 * adType: MixAd.FULL_VIDEO, INTERSTITIAL or REWARD_VIDEO.
 */
public interface OnMixAdCallback {
    void onAdShown(int adType);

    void onAdFailed(int adType, String msg);

    void onAdClose(int adType);

    void onReward(int adType);
}
