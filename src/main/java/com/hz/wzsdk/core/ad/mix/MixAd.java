/*
 * Picks which ad kind to show on each showAd call from a repeating round, then runs it through
 * FullVideo, Interstitial or SpecialRewardVideo. The chosen ad's events are narrowed to four
 * callback events, each tagged with the ad kind. The only state shared between calls is position,
 * the slot in the round, together with the three counts that define the round. updateMaxNum may be
 * called at any time; the next pick takes the new counts.
 */
package com.hz.wzsdk.core.ad.mix;

import android.app.Activity;

import com.hz.ad.sdk.api.full.OnHZFullVideoListener;
import com.hz.ad.sdk.api.interstitial.OnHZInterstitialListener;
import com.hz.ad.sdk.api.reward.OnHZRewardVideoListener;
import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.wzsdk.core.ad.FullVideo;
import com.hz.wzsdk.core.ad.Interstitial;
import com.hz.wzsdk.core.ad.SpecialRewardVideo;

/**
 * Mixes three ad kinds in rounds: a round is maxFull full videos, then maxInterstitial
 * interstitials, then maxReward reward videos; with all three at 0 every show is a reward video.
 */
public class MixAd {

    public static final int FULL_VIDEO = 0;
    public static final int INTERSTITIAL = 1;
    public static final int REWARD_VIDEO = 2;

    /**
     * Unit ids for each kind, fixed at construction; the constructor's scene argument is not
     * stored.
     */
    private String fullId;
    private String interstitialId;
    private String rewardId;
    private int maxFull;
    private int maxInterstitial;
    private int maxReward;
    /**
     * Next slot in the round, 0 to total-1; it is not reset when the counts change.
     */
    private int position;

    public MixAd(String scene, String fullId, String interstitialId, String rewardId) {
        this.fullId = fullId;
        this.interstitialId = interstitialId;
        this.rewardId = rewardId;
    }

    /**
     * Replaces the three counts; the current position is kept, and the next nextType brings it
     * back into range with a modulo.
     */
    public void updateMaxNum(int full, int interstitial, int reward) {
        maxFull = full;
        maxInterstitial = interstitial;
        maxReward = reward;
    }

    /**
     * Returns the kind for the current slot and moves to the next one. With counts 2, 1, 1 the
     * total is 4, so slots 0 and 1 give FULL_VIDEO, slot 2 gives INTERSTITIAL and slot 3 gives
     * REWARD_VIDEO, then the round wraps back to 0.
     */
    private int nextType() {
        int total = maxFull + maxInterstitial + maxReward;
        if (total <= 0) {
            return REWARD_VIDEO;
        }
        // The modulo keeps an old position valid after the counts shrink; for example, position 3
        // with a new total of 2 gives n = 1.
        int n = position % total;
        position = (n + 1) % total;
        // Slots below maxFull are full videos, the next maxInterstitial slots are interstitials,
        // and the rest are reward videos.
        return n < maxFull ? FULL_VIDEO : n < maxFull + maxInterstitial ? INTERSTITIAL : REWARD_VIDEO;
    }

    public void showAd(Activity activity, String hzPlaceId, final OnMixAdCallback callback) {
        // The round advances here, before any load, so a failed ad still uses up its slot.
        int type = nextType();
        if (type == FULL_VIDEO) {
            // For a full video, only shown, load or show failure, close and end are passed on; the
            // other events are dropped.
            FullVideo.getInstance().showAd(activity, fullId, hzPlaceId, new OnHZFullVideoListener() {
                @Override
                public void onFullVideoLoaded() {
                }

                @Override
                public void onFullVideoShown(HZAdInfo hzAdInfo) {
                    callback.onAdShown(FULL_VIDEO);
                }

                @Override
                public void onFullVideoClicked() {
                }

                @Override
                public void onFullVideoError() {
                }

                @Override
                public void onFullVideoLoadFailed(HZAdError error) {
                    // Load and show failures both become onAdFailed with the error's message, so
                    // the callback cannot tell which of the two happened.
                    callback.onAdFailed(FULL_VIDEO, error.getErrorMsg());
                }

                @Override
                public void onFullVideoShowFailed(HZAdError error) {
                    callback.onAdFailed(FULL_VIDEO, error.getErrorMsg());
                }

                @Override
                public void onFullVideoClosed() {
                    callback.onAdClose(FULL_VIDEO);
                }

                @Override
                public void onFullVideoStart() {
                }

                @Override
                public void onFullVideoSkip() {
                }

                @Override
                public void onFullVideoEnd() {
                    // A full video counts as rewarded when it ends; onFullVideoRewardVerify is
                    // ignored.
                    callback.onReward(FULL_VIDEO);
                }

                @Override
                public void onFullVideoRewardVerify() {
                }
            });
        } else if (type == INTERSTITIAL) {
            // An interstitial never calls callback.onReward; only shown, failure and close are
            // reported.
            Interstitial.getInstance().showAd(activity, interstitialId, hzPlaceId, new OnHZInterstitialListener() {
                @Override
                public void onInterstitialLoaded() {
                }

                @Override
                public void onSkip() {
                }

                @Override
                public void onInterstitialShown(HZAdInfo hzAdInfo) {
                    callback.onAdShown(INTERSTITIAL);
                }

                @Override
                public void onInterstitialClicked() {
                }

                @Override
                public void onInterstitialLoadFailed(HZAdError error) {
                    callback.onAdFailed(INTERSTITIAL, error.getErrorMsg());
                }

                @Override
                public void onInterstitialShowFailed(HZAdError error) {
                    callback.onAdFailed(INTERSTITIAL, error.getErrorMsg());
                }

                @Override
                public void onInterstitialEnd() {
                }

                @Override
                public void onInterstitialClosed() {
                    callback.onAdClose(INTERSTITIAL);
                }
            });
        } else {
            // The reward video is shown with hzPlaceId as its place.
            SpecialRewardVideo.showAd(activity, rewardId, hzPlaceId, new OnHZRewardVideoListener() {
                @Override
                public void onRewardVideoLoaded() {
                }

                @Override
                public void onRewardVideoLoadFailed(HZAdError error) {
                    callback.onAdFailed(REWARD_VIDEO, error.getErrorMsg());
                }

                @Override
                public void onRewardVideoShown(HZAdInfo hzAdInfo) {
                    callback.onAdShown(REWARD_VIDEO);
                }

                @Override
                public void onRewardVideoShowFailed(HZAdError error) {
                    callback.onAdFailed(REWARD_VIDEO, error.getErrorMsg());
                }

                @Override
                public void onRewardVideoClicked() {
                }

                @Override
                public void onRewardVideoPlayComplete() {
                }

                @Override
                public void onRewardVideoPlayError() {
                }

                @Override
                public void onRewardVideoClosed() {
                    callback.onAdClose(REWARD_VIDEO);
                }

                @Override
                public void onReward() {
                    // For this kind, the reward comes from the ad's own onReward and not from
                    // playback completing.
                    callback.onReward(REWARD_VIDEO);
                }
            });
        }
    }
}
