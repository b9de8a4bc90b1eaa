/*
 * Wraps an app's rewarded-video listener so each callback is forwarded and also recorded as an ad
 * statistic. The ad info arrives through setHzAdInfo or onRewardVideoShown and is shared by later
 * callbacks, and loadedTime is set on load and attached to every stat. The show stat is always
 * cached. The play-end, reward, close and non-JavaScript click stats are cached when AdCrManager
 * reports a pending check and added directly otherwise.
 */
package com.hz.ad.sdk.warpper;

import android.app.Activity;
import android.util.Log;

import com.hz.ad.sdk.api.reward.OnHZRewardVideoClickListener;
import com.hz.ad.sdk.api.reward.OnHZRewardVideoListener;
import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.ad.sdk.stat.AdBizStatManager;
import com.hz.ad.sdk.stat.AdCrManager;
import com.hz.ad.sdk.stat.HZAdStat;
import com.hz.stat.api.HZReport;
import com.hz.stat.base.IEventListener;

public class OnHZRewardVideoWarpperListener implements OnHZRewardVideoListener, OnHZRewardVideoClickListener {

    private Activity activity;
    private OnHZRewardVideoListener mListener;
    private HZAdInfo mHzAdInfo;
    private boolean hasReportClick;
    /**
     * Milliseconds from the load call recorded by AdBizStatManager to onRewardVideoLoaded; it
     * stays 0 if the loaded callback never runs.
     */
    private long loadedTime;

    public OnHZRewardVideoWarpperListener(Activity activity, OnHZRewardVideoListener mListener) {
        this.activity = activity;
        this.mListener = mListener;
    }

    public void setHzAdInfo(HZAdInfo mHzAdInfo) {
        this.mHzAdInfo = mHzAdInfo;
    }

    @Override
    public void onRewardVideoLoadFailed(HZAdError error) {
        if (mListener != null) {
            mListener.onRewardVideoLoadFailed(error);
        }
        //load失败上报
        String loadId = mHzAdInfo != null ? mHzAdInfo.getNetworkPlacementId() : "";
        String loadType = mHzAdInfo != null && mHzAdInfo.getNetworkType() != null ? mHzAdInfo.getNetworkType().getName() : "";
        String hzPlaceId = mHzAdInfo != null ? mHzAdInfo.getHzPlaceId() : "";
        HZAdStat.adError("rewardedVideo", loadId, loadType, hzPlaceId, error);
    }


    @Override
    public void onRewardVideoLoaded() {
        if (mListener != null) {
            mListener.onRewardVideoLoaded();
        }
        //计算调用load接口到onRewardVideoLoaded()接口的所用时间
        loadedTime = System.currentTimeMillis() - AdBizStatManager.getInstance().getLoadRewardVideoTime();
    }

    @Override
    public void onRewardVideoShown(HZAdInfo hzAdInfo) {
        // Replaces any ad info from setHzAdInfo, so later stats use the info of the ad actually
        // shown. The checker decision is made before the app listener hears of the show.
        this.mHzAdInfo = hzAdInfo;
        HZAdStat.cacheAdStat("rewardedVideo", mHzAdInfo, "HZ_AD_STAT_NODE_SHOW", loadedTime);
        AdCrManager.getInstance().isNeedShowChecker(mHzAdInfo);
        if (mListener != null) {
            mListener.onRewardVideoShown(hzAdInfo);
        }
    }

    @Override
    public void onRewardVideoShowFailed(HZAdError error) {
        if (mListener != null) {
            mListener.onRewardVideoShowFailed(error);
        }
        //show失败上报
        String loadId = mHzAdInfo != null ? mHzAdInfo.getNetworkPlacementId() : "";
        String loadType = mHzAdInfo != null && mHzAdInfo.getNetworkType() != null ? mHzAdInfo.getNetworkType().getName() : "";
        String hzPlaceId = mHzAdInfo != null ? mHzAdInfo.getHzPlaceId() : "";
        HZAdStat.adError("rewardedVideo", loadId, loadType, hzPlaceId, error);
    }

    @Override
    public void onRewardVideoPlayComplete() {
        if (mListener != null) {
            mListener.onRewardVideoPlayComplete();
        }
        if (AdCrManager.getInstance().isNeedCheck()) {
            HZAdStat.cacheAdStat("rewardedVideo", mHzAdInfo, "HZ_AD_STAT_NODE_PLAY_END", loadedTime);//视频播放完毕
        } else {
            HZAdStat.addAdStat("rewardedVideo", mHzAdInfo, "HZ_AD_STAT_NODE_PLAY_END", loadedTime);
        }
    }

    /**
     * A play error is only forwarded; no statistic is recorded for it.
     */
    @Override
    public void onRewardVideoPlayError() {
        if (mListener != null) {
            mListener.onRewardVideoPlayError();
        }
    }

    @Override
    public void onRewardVideoClosed() {
        // The close stat is recorded before the check dialog is closed and before the app listener
        // is told.
        if (AdCrManager.getInstance().isNeedCheck()) {
            HZAdStat.cacheAdStat("rewardedVideo", mHzAdInfo, "HZ_AD_STAT_NODE_CLOSE", loadedTime);//关闭激励视频
        } else {
            HZAdStat.addAdStat("rewardedVideo", mHzAdInfo, "HZ_AD_STAT_NODE_CLOSE", loadedTime);
        }
        AdCrManager.getInstance().closeCheckDialog(mHzAdInfo);
        if (mListener != null) {
            mListener.onRewardVideoClosed();
        }
    }

    @Override
    public void onRewardVideoClicked() {
        // hasReportClick turns true only in the success callback of the asynchronous report, so
        // clicks before that, or after a failed report, each send event 6 again.
        if (!hasReportClick) {
            //广告点击上报
            HZReport.addEventAction(6, "2", new IEventListener() {
                @Override
                public void onSuccess(String output) {
                    Log.d("HZRewardVideo", "event success ===>" + output);
                    hasReportClick = true;
                }

                @Override
                public void onFail(String error) {
                    Log.d("HZRewardVideo", "event fail ===>" + error);
                }
            });
        }
        if (mListener != null) {
            mListener.onRewardVideoClicked();
        }
    }

    @Override
    public void onReward() {
        if (mListener != null) {
            mListener.onReward();
        }
        if (AdCrManager.getInstance().isNeedCheck()) {
            HZAdStat.cacheAdStat("rewardedVideo", mHzAdInfo, "HZ_AD_STAT_NODE_PLAY_REWARD", loadedTime);//播放激励视频达到激励条件
        } else {
            HZAdStat.addAdStat("rewardedVideo", mHzAdInfo, "HZ_AD_STAT_NODE_PLAY_REWARD", loadedTime);
        }
    }

    @Override
    public void onRewardVideoClick(boolean isJavascript) {
        // A JavaScript click skips the click stat but still goes through onRewardVideoClicked, so
        // it still triggers the event report and reaches the app listener.
        if (!isJavascript) {// Count the click stat only when the flag is false
            if (AdCrManager.getInstance().isNeedCheck()) {
                HZAdStat.cacheAdStat("rewardedVideo", mHzAdInfo, "HZ_AD_STAT_NODE_CLICK", loadedTime);//点击
            } else {
                HZAdStat.addAdStat("rewardedVideo", mHzAdInfo, "HZ_AD_STAT_NODE_CLICK", loadedTime);
            }
        }
        onRewardVideoClicked();
    }
}
