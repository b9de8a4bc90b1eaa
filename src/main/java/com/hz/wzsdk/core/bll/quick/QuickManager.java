/*
 * Runs an entry's operation. One overload opens a link. The other plays a reward video on the
 * configured reward unit and reports its events through OnQuicklistener. The enum singleton keeps
 * the ecpm and uuid of the last shown reward video for later readers.
 */
package com.hz.wzsdk.core.bll.quick;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.hz.ad.sdk.api.reward.OnHZRewardVideoListener;
import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ad.SpecialRewardVideo;

/**
 * Starts an entry's operation: the watch-video operation, or the entry's link.
 */
public enum QuickManager {
    INSTANCE;

    /**
     * The last shown reward video's.
     */
    public String ecpm;
    public String uuid;

    public interface OnQuicklistener {
        void onSuccess(String data);

        void onFail(String code, String message);

        void onVideoClose();

        void onRewardVideoShown(HZAdInfo hzAdInfo);

        void onVideoPlayComplete();
    }

    /**
     * Opens the entry's funcParam link with an ACTION_VIEW intent.
     */
    public void start(Activity activity, int funcType, String funcOpt, String funcParam) {
        // Throws ActivityNotFoundException when no app can open the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(funcParam)));
    }

    /**
     * The watch-video operation: a reward video on the configured reward unit, shown with the
     * scene; its close stamps "loop_watch_reward_time_" + hzAdLocation. onSuccess gets the scene
     * when the video rewards.
     */
    public void start(Activity activity, int funcType, String funcOpt, final String scene, final String hzAdLocation, final OnQuicklistener listener) {
        // Needs AdConfig.mAdConfigBean to be set, or this throws NullPointerException; the scene
        // is passed on as the place id.
        SpecialRewardVideo.showAd(activity, AdConfig.mAdConfigBean.getRewardID(), scene, new OnHZRewardVideoListener() {
            @Override
            public void onRewardVideoLoaded() {
            }

            @Override
            public void onRewardVideoLoadFailed(HZAdError error) {
                // Load and show failures both reach onFail with the error's code and message.
                listener.onFail(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onRewardVideoShown(HZAdInfo hzAdInfo) {
                // Set on every show, before the listener hears of it, so the listener can already
                // read them.
                ecpm = hzAdInfo.getEcpm();
                uuid = hzAdInfo.getUuid();
                listener.onRewardVideoShown(hzAdInfo);
            }

            @Override
            public void onRewardVideoShowFailed(HZAdError error) {
                listener.onFail(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onRewardVideoClicked() {
            }

            @Override
            public void onRewardVideoPlayComplete() {
                listener.onVideoPlayComplete();
            }

            @Override
            public void onRewardVideoPlayError() {
            }

            @Override
            public void onRewardVideoClosed() {
                // Closing stamps the time even if no reward came, under a key unique to each ad
                // location.
                SPUtils.putLong("loop_watch_reward_time_" + hzAdLocation, System.currentTimeMillis());
                listener.onVideoClose();
            }

            @Override
            public void onReward() {
                // The scene string is the data passed to onSuccess.
                listener.onSuccess(scene);
            }
        });
    }
}
