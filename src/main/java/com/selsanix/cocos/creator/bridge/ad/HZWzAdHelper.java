/*
 * Bridges ad requests from the Cocos JS side to the ad SDK classes and reports each ad event back
 * to JS by evaluating a call to a registered callback name with a numeric ad type. The reward,
 * full-video and interstitial methods each pass the activity captured at construction, a
 * configured unit id and the caller's placement id to one SDK ad class. showMix instead builds a
 * MixAd on its first call from the values stored by setMixConfig, so those values must already be
 * set. When a reward video pays out, videoSuccReport posts a reward report to the server, and a
 * failed post is resent once after 2 seconds. The shown callbacks of reward and full videos store
 * the latest ecpm and uuid in static fields, and their close callbacks store the close time per
 * placement in shared preferences.
 */
package com.selsanix.cocos.creator.bridge.ad;

import android.app.Activity;

import com.hz.ad.sdk.api.full.OnHZFullVideoListener;
import com.hz.ad.sdk.api.interstitial.OnHZInterstitialListener;
import com.hz.ad.sdk.api.reward.OnHZRewardVideoListener;
import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtil;
import com.hz.wzsdk.common.utils.LogUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ad.FullVideo;
import com.hz.wzsdk.core.ad.Interstitial;
import com.hz.wzsdk.core.ad.SpecialRewardVideo;
import com.hz.wzsdk.core.ad.mix.MixAd;
import com.hz.wzsdk.core.ad.mix.OnMixAdCallback;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.httpservice.CoreService;
import com.selsanix.cocos.creator.bridge.utils.BaseHelper;
import com.selsanix.cocos.creator.bridge.utils.JSPluginUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Each JS notification is sent only when a callback of that name is registered, so unregistered
 * events are dropped silently.
 */
public class HZWzAdHelper extends BaseHelper {
    /**
     * Overwritten from HZAdInfo whenever a reward or full video is shown, so it holds the value
     * from the latest such ad across all instances; interstitial and mix shows leave it unchanged.
     */
    public static String ecpm;
    public static String uuid;

    /**
     * These numbers are the argument passed to every JS callback, so JS tells ad kinds apart by
     * them; showMix forwards the SDK's own adType and compares it with REWARD_VIDEO.
     */
    public interface AdType {
        int FULL_VIDEO = 0;//全屏视频
        int INTERSTITIAL = 1;//插屏
        int REWARD_VIDEO = 2;//激励视频
        int BANNER = 3;//banner广告
    }

    /**
     * Captured once when the helper is built; every show call uses this activity, not the one
     * current at call time.
     */
    private Activity mActivity;

    /**
     * Stays null until the first showMix, which builds it once from the mix fields below.
     */
    private MixAd mixAd;
    /**
     * The mix ids and counts are only read when mixAd is built, so later changes have no effect on
     * an existing MixAd.
     */
    private String mixInterstitialId;
    private int mixInterstitialNum;
    private String mixFullId;
    private int mixFullNum;
    private String mixRewardId;
    private int mixRewardNum;

    public HZWzAdHelper() {
        mActivity = JSPluginUtil.getActivity();
    }

    /**
     * valueMd5 is not passed on; the unit id comes from AdConfig.mAdConfigBean and hzPlaceId goes
     * to the SDK and keys the close-time record.
     */
    public void showRewardVideoAd(String valueMd5, String hzPlaceId) {
        SpecialRewardVideo.showAd(mActivity, AdConfig.mAdConfigBean.getRewardID(),hzPlaceId, new OnHZRewardVideoListener() {
            @Override
            public void onRewardVideoLoaded() {

            }

            @Override
            public void onReward() {
                // The server report is sent before JS hears of the reward, and it is sent on every
                // reward of this path.
                videoSuccReport();
                if (hasCallbackName("onAdReward")){
                    // For a registered name such as cb this evaluates "cb(2);".
                    JSPluginUtil.evalString(getCallbackName("onAdReward") + "(" +  AdType.REWARD_VIDEO + ");");
                }
            }

            @Override
            public void onRewardVideoShown(HZAdInfo info) {
                // Both values are read from the info of the ad just shown, replacing those of any
                // earlier ad.
                ecpm = info.getEcpm();
                uuid = info.getUuid();
                if (hasCallbackName("onAdShown")){
                    JSPluginUtil.evalString(getCallbackName("onAdShown") + "(" +  AdType.REWARD_VIDEO + ");");
                }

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
                // Stores the close time in milliseconds under a per-placement key, for example
                // "loop_watch_reward_time_p1" for placement p1; full videos write the same key
                // prefix, so the later close of either kind wins.
                SPUtils.putLong("loop_watch_reward_time_" + hzPlaceId, System.currentTimeMillis());
                LogUtils.d("SingleActivityReward", "----广告关闭时间----" + hzPlaceId + "---" + System.currentTimeMillis());
                if (hasCallbackName("onAdClosed")){
                    JSPluginUtil.evalString(getCallbackName("onAdClosed") + "(" +  AdType.REWARD_VIDEO + ");");
                }
            }

            // Load and show failures both send onAdFailed with the same argument, so JS cannot
            // tell them apart.
            @Override
            public void onRewardVideoLoadFailed(HZAdError error) {
                //加载失败
                if (hasCallbackName("onAdFailed")){
                    JSPluginUtil.evalString(getCallbackName("onAdFailed") + "(" +  AdType.REWARD_VIDEO + ");");
                }
            }
            @Override
            public void onRewardVideoShowFailed(HZAdError error) {
                if (hasCallbackName("onAdFailed")){
                    JSPluginUtil.evalString(getCallbackName("onAdFailed") + "(" +  AdType.REWARD_VIDEO + ");");
                }
            }
        });
    }

    /**
     * Unlike the reward path, a full video signals its reward when playback ends and sends no
     * server report.
     */
    public void showFullVideoAd(String valueMd5, String hzPlaceId) {
        FullVideo.getInstance().showAd(mActivity, AdConfig.mAdConfigBean.getFullID(), hzPlaceId, new OnHZFullVideoListener() {
            @Override
            public void onFullVideoLoaded() {

            }

            @Override
            public void onFullVideoShown(HZAdInfo info) {
                ecpm = info.getEcpm();
                uuid = info.getUuid();
                if (hasCallbackName("onAdShown")){
                    JSPluginUtil.evalString(getCallbackName("onAdShown") + "(" + AdType.FULL_VIDEO + ");");
                }
            }

            @Override
            public void onFullVideoClicked() {

            }

            @Override
            public void onFullVideoError() {

            }

            @Override
            public void onFullVideoLoadFailed(HZAdError error) {
                //加载失败
                if (hasCallbackName("onAdFailed")){
                    JSPluginUtil.evalString(getCallbackName("onAdFailed") + "(" + AdType.FULL_VIDEO + ");");
                }
            }

            @Override
            public void onFullVideoShowFailed(HZAdError error) {
                if (hasCallbackName("onAdFailed")){
                    JSPluginUtil.evalString(getCallbackName("onAdFailed") + "(" + AdType.FULL_VIDEO + ");");
                }
            }

            @Override
            public void onFullVideoClosed() {
                // Uses the same key as the reward path, so a full-video close overwrites a
                // reward-video close time for the same placement.
                SPUtils.putLong("loop_watch_reward_time_" + hzPlaceId, System.currentTimeMillis());
                LogUtils.d("SingleActivityReward", "----广告关闭时间----" + hzPlaceId + "---" + System.currentTimeMillis());
                if (hasCallbackName("onAdClosed")){
                    JSPluginUtil.evalString(getCallbackName("onAdClosed") + "(" + AdType.FULL_VIDEO + ");");
                }
            }

            @Override
            public void onFullVideoStart() {

            }

            @Override
            public void onFullVideoSkip() {

            }

            @Override
            public void onFullVideoEnd() {
                // The reward notice is tied to the end of playback; skipping or rewardVerify sends
                // nothing to JS.
                if (hasCallbackName("onAdReward")){
                    JSPluginUtil.evalString(getCallbackName("onAdReward") + "(" + AdType.FULL_VIDEO + ");");
                }
            }
            @Override
            public void onFullVideoRewardVerify() {

            }
        });
    }


    /**
     * Interstitials only relay shown, failed and closed to JS; they neither update ecpm and uuid
     * nor record a close time.
     */
    public void showInterstitialAd(String valueMd5, String hzPlaceId) {
        Interstitial.getInstance().showAd(mActivity, AdConfig.mAdConfigBean.getInterstitialID(),hzPlaceId, new OnHZInterstitialListener() {
            @Override
            public void onInterstitialLoaded() {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onInterstitialShown(HZAdInfo info) {
                if (hasCallbackName("onAdShown")){
                    JSPluginUtil.evalString(getCallbackName("onAdShown") + "(" + AdType.INTERSTITIAL + ");");
                }
            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialLoadFailed(HZAdError error) {
                //加载失败
                if (hasCallbackName("onAdFailed")){
                    JSPluginUtil.evalString(getCallbackName("onAdFailed") + "(" + AdType.INTERSTITIAL + ");");
                }
            }

            @Override
            public void onInterstitialShowFailed(HZAdError error) {
                if (hasCallbackName("onAdFailed")){
                    JSPluginUtil.evalString(getCallbackName("onAdFailed") + "(" + AdType.INTERSTITIAL + ");");
                }
            }

            @Override
            public void onInterstitialEnd() {

            }

            @Override
            public void onInterstitialClosed() {
                if (hasCallbackName("onAdClosed")){
                    JSPluginUtil.evalString(getCallbackName("onAdClosed") + "(" +  AdType.INTERSTITIAL + ");");
                }
            }
        });
    }


    /**
     * This only stores the values. The ids and max counts reach MixAd only when showMix first
     * creates it, so this must be called before the first showMix for them to apply.
     */
    public void setMixConfig(String mixInterstitialId,String mixFullId,String mixRewardId,
                             int mixInterstitialNum,int mixFullNum,int mixRewardNum) {
        this.mixInterstitialId = mixInterstitialId;
        this.mixFullId = mixFullId;
        this.mixRewardId = mixRewardId;
        this.mixInterstitialNum = mixInterstitialNum;
        this.mixFullNum = mixFullNum;
        this.mixRewardNum = mixRewardNum;

    }


    /**
     * The first call fixes the MixAd configuration; if setMixConfig has not run yet, the ids are
     * null and the counts zero.
     */
    public void showMix(String hzPlaceId) {
        if(mixAd == null){
            // Ids are passed in the order full, interstitial, reward, which differs from the
            // parameter order of setMixConfig.
            mixAd = new MixAd(
                    "game_mix",
            mixFullId,
                    mixInterstitialId,
                    mixRewardId);
            // Counts follow the same full, interstitial, reward order as the ids above.
            mixAd.updateMaxNum(mixFullNum,mixInterstitialNum,mixRewardNum);
        }

        mixAd.showAd(mActivity, hzPlaceId,new OnMixAdCallback() {
            @Override
            public void onAdShown(int adType) {
                if (hasCallbackName("onAdShown")){
                    // The SDK's adType is forwarded unchanged, so JS receives whatever number
                    // MixAd reports.
                    JSPluginUtil.evalString(getCallbackName("onAdShown") + "(" +  adType + ");");
                }
            }

            @Override
            public void onAdFailed(int adType, String msg) {
                if (hasCallbackName("onAdFailed")){
                    JSPluginUtil.evalString(getCallbackName("onAdFailed") + "(" +  adType + ");");
                }
            }

            @Override
            public void onAdClose(int adType) {
                if (hasCallbackName("onAdClosed")){
                    JSPluginUtil.evalString(getCallbackName("onAdClosed") + "(" +  adType + ");");
                }
            }

            @Override
            public void onReward(int adType) {
                // Only reward-video payouts are reported to the server; full-video or interstitial
                // rewards from the mix reach JS only.
                if(adType == AdType.REWARD_VIDEO){
                    videoSuccReport();
                }

                if (hasCallbackName("onAdReward")){
                    JSPluginUtil.evalString(getCallbackName("onAdReward") + "(" +  adType + ");");
                }
            }
        });



    }



    /**
     * =======================================================================
     * 聚合广告业务
     * =======================================================================
     */
    private RxTimerUtils timerUtils = RxTimerUtils.get();  //本地聚合广告上报失败，重试上报
    /**
     * Builds parameters num 0 and taskKey VIDEO_WZ, wraps them with HttpParamsUtil, and posts them
     * through CoreService.reportReward; success is ignored and failure triggers retryUrl.
     */
    public void videoSuccReport() {
        CommonObserver<ResultBean> callback = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Retrying only on failure means a successful report is never sent twice.
                retryUrl();
            }
        };
        HashMap<String, Object> map = new HashMap<>();
        map.put("num", 0);
        map.put("taskKey","VIDEO_WZ");
        Map<String, Object> params = HttpParamsUtil.getHttpParams(map);
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class).reportReward(params), callback);
    }


    /**
     * Waits 2000 ms, then resends the report; since the timer is cleared afterwards, any later
     * failure finds timerUtils null and schedules nothing, so each helper retries at most once.
     */
    private void retryUrl() {
        if (timerUtils != null) {
            timerUtils.countdown(2000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long time) {

                }

                @Override
                public void onComplete() {
                    videoSuccReport();
                    // The timer is cancelled and dropped only after the resend is started; the
                    // resend's outcome arrives later and sees the null field.
                    timerUtils.cancel();
                    timerUtils = null;
                }
            });
        }
    }


}
