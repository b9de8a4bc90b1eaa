/*
 * Gives each network's reward video its HZAdInfo, set up with the reward video type, an empty slot
 * id and the step number. It also hands that info to the warpper listener. The three short show
 * forms pass a default activity and scene, so only show(Activity, String) is left for subclasses
 * to write.
 */
package com.hz.ad.sdk.base;

import android.app.Activity;

import com.hz.ad.sdk.api.reward.HZRewardVideo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.ad.sdk.warpper.OnHZRewardVideoWarpperListener;

/**
 * One network's reward video: the warpper it reports to, and the show forms that lead to
 * show(Activity, String).
 */
public abstract class HZBaseRewardVideoAd extends HZBaseAd implements HZRewardVideo {

    protected OnHZRewardVideoWarpperListener mListener;

    public HZBaseRewardVideoAd(Activity activity, String placeId, int stepNum) {
        // The slot id starts empty. The GroMore and TopOn subclasses replace it with the show
        // scene when the ad is shown.
        super(activity, placeId, HZAdType.REWARD_VIDEO.indexOf(), "");
        hzAdInfo.setStepNum(stepNum);
    }

    @Override
    public void setListener(OnHZRewardVideoWarpperListener listener) {
        mListener = listener;
        // The listener must not be null, since setHzAdInfo is called on it. This hands it the info
        // that this ad keeps filling in on show.
        listener.setHzAdInfo(hzAdInfo);
    }

    @Override
    public void show() {
        // Uses the activity given at construction, with an empty scene.
        show(activity, "");
    }

    @Override
    public void show(String showScene) {
        show(activity, showScene);
    }

    @Override
    public void show(Activity activity) {
        show(activity, "");
    }
}
