/*
 * Wraps a risk-control SDK to decide which app features and ads to switch off and whether ad-video
 * or eCPM ceilings have been reached. init starts the SDK, restores a cached watch-count snapshot
 * from TodaySpUtils, asks the SDK for tracking status, then fetches a fresh snapshot over HTTP.
 * getVideoNum stores that snapshot in the shared videoWatchNumBean field and caches it again.
 * Switch methods test whether a fixed key is present in the SDK's risk item list. Limit methods
 * compare snapshot counts against ceilings from the SDK's risk item bean, and each returns false
 * when that ceiling object is missing.
 */
package com.hz.wzsdk.core.bll;

import android.app.Application;
import android.text.TextUtils;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtil;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.LogUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.httpservice.CoreService;
import com.hzapp.risk.api.RiskSDK;
import com.hzapp.risk.sdk.entity.RiskItemBean;

import io.reactivex.disposables.Disposable;

import java.util.Date;

public class RiskManager
{

    /**
     * Latest server snapshot of video counts and eCPM totals. It stays null until init restores it
     * from cache or getVideoNum succeeds. While null, the day checks fall back to local counters,
     * the life and platform checks use zero, and the eCPM checks return false.
     */
    private VideoWatchNumBean videoWatchNumBean;

    /**
     * Key prefix for a per-day counter: today's yyyyMMdd string is appended, so each calendar day
     * reads and writes its own SPUtils entry and starts from 0.
     */
    public static final String SP_DAY_REWARD_COUNT = "sp_day_reward_count";
    public static final String SP_DAY_FULL_COUNT = "sp_day_full_count";
    /**
     * TodaySpUtils key under which the snapshot is cached as JSON, so limit checks have data
     * before the network reply arrives.
     */
    public static final String SP_VIDEO_WATCH_NUM = "sp_video_watch_num";

    /**
     * Holder idiom: the JVM initialises this nested class on the first getInstance call, so the
     * single instance is built lazily and at most once.
     */
    private static class RiskManagerClassHolder
    {
        private static final RiskManager instance = new RiskManager();
    }

    public static RiskManager getInstance()
    {
        return RiskManagerClassHolder.instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private RiskManager()
    {
    }

    /**
     * Must run before any switch or limit check, because every one of them reads RiskSDK state set
     * up here.
     */
    public void init(Application application)
    {
        // RiskSDK.ignoreAdbOpen is called only in debug builds; release builds skip it.
        if (AppUtils.isAppDebug())
        {
            RiskSDK.ignoreAdbOpen();
        }
        // Dereferences ContentConfig.mBaseFinalBean, so that config must already be loaded or this
        // line throws NullPointerException.
        RiskSDK.init(application, ContentConfig.mBaseFinalBean.szlm_api_key);

        // An empty string means nothing is cached, and the field then stays null until the request
        // below succeeds.
        String videoWatchNumJson = TodaySpUtils.getString(SP_VIDEO_WATCH_NUM, "");
        if (!TextUtils.isEmpty(videoWatchNumJson))
        {
            videoWatchNumBean = GsonUtils.fromJson(videoWatchNumJson, VideoWatchNumBean.class);
        }
        // Both calls are asynchronous from this class's view. Until getVideoNum's response lands,
        // checks run on the restored snapshot or on none.
        requestTrackingStatus();
        getVideoNum();
    }

    /**
     * Kept separate from init. It reads the app key through a getter on the same config object, so
     * that object must be non-null.
     */
    public void initAliYunParam()
    {
        RiskSDK.initAliYunParam(ContentConfig.mBaseFinalBean.getAliyun_appkey());
    }

    /**
     * 控制应用内定时广告的开关
     */
    public boolean appInTimerAdDisable()
    {
        // True when the exact key is present in the SDK's current risk item list. Callers treat
        // true as "turn this ad type off".
        return RiskSDK.getRiskItemList().contains("appInTimerAd");
    }

    /**
     * 控制应用内页面切换广告的开关
     */
    public boolean appInPageAdDisable()
    {
        return RiskSDK.getRiskItemList().contains("appInPageChangeAd");
    }

    /**
     * 控制应用外定时广告的开关
     */
    public boolean appOutTimerAdDisable()
    {
        return RiskSDK.getRiskItemList().contains("appOutTimerAd");
    }

    /**
     * 控制应用外定时弹框开关
     */
    public boolean appOutTimerDialogDisable()
    {
        return RiskSDK.getRiskItemList().contains("appOutTimer");
    }

    /**
     * 关闭提现
     */
    public boolean withdrawDisable()
    {
        // Same membership test as the ad switches; true here means the withdraw feature should be
        // closed.
        return RiskSDK.getRiskItemList().contains("noWithdraw");
    }

    /**
     * 关闭签到
     */
    public boolean signDisable()
    {
        return RiskSDK.getRiskItemList().contains("noSign");
    }

    /**
     * 关闭每日任务
     */
    public boolean dailyTaskDisable()
    {
        return RiskSDK.getRiskItemList().contains("noDailyTask");
    }

    /**
     * 关闭成就任务
     */
    public boolean achieveTaskDisable()
    {
        return RiskSDK.getRiskItemList().contains("noAchieveTask");
    }

    /**
     * 关闭新人任务
     */
    public boolean newerTaskDisable()
    {
        return RiskSDK.getRiskItemList().contains("noNewerTask");
    }

    /**
     * 关闭打卡任务
     */
    public boolean punchDisable()
    {
        return RiskSDK.getRiskItemList().contains("noPunch");
    }

    /**
     * 关闭双开屏
     */
    public boolean doubleSplashDisable()
    {
        // Independent of splashDisable: each key is tested on its own, so both may be true, or
        // either one alone.
        return RiskSDK.getRiskItemList().contains("disableDoubleScreenAd");
    }

    /**
     * 关闭开屏
     */
    public boolean splashDisable()
    {
        return RiskSDK.getRiskItemList().contains("disableScreenAd");
    }

    /**
     * 关闭原生误点
     */
    public boolean noNativeMistake()
    {
        return RiskSDK.getRiskItemList().contains("nativeMistake");
    }

    /**
     * 关闭广告引导点击
     */
    public boolean noAdGuideClick()
    {
        return RiskSDK.getRiskItemList().contains("adGuideClick");
    }

    /**
     * 强制接入
     */
    public boolean forceAccess()
    {
        // forceAccess and noForceAccess test two unrelated keys. Both can be true or both false at
        // once, so callers must pick which one wins.
        return RiskSDK.getRiskItemList().contains("forceAccess");
    }

    /**
     * 不强制接入的标识
     */
    public boolean noForceAccess()
    {
        return RiskSDK.getRiskItemList().contains("noForceAccess");
    }

    /**
     * 关闭外部广告，始终返回 false
     */
    public boolean appInOtherAdDisable()
    {
        return false;
    }



    /**
     * 广告收益数据上报
     */
    public void addAdEcpm(double ecpm)
    {
        // Only forwards the value to the SDK. videoWatchNumBean is not updated, so the eCPM checks
        // below change only after a later getVideoNum.
        RiskSDK.addAdECPM(ecpm);
    }

    /**
     * 广告展示数据上报
     */
    public void addAdShowNum()
    {
        RiskSDK.addAdShowNum();
    }

    public void requestTrackingStatus()
    {
        RiskSDK.requestTrackingStatus();
    }


    /**
     * General form of every switch above: itemID must match a list entry exactly, with no prefix
     * or case folding.
     */
    public boolean isItemDisabled(String itemID)
    {
        return RiskSDK.getRiskItemList().contains(itemID);
    }

    /**
     * 激励视频每日+1
     */
    public void addRewardDayShowNum()
    {
        // Read-increment-write on today's key: the first call of a day reads the default 0 and
        // stores 1, and the next stores 2.
        String day = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        int count = SPUtils.getInt(SP_DAY_REWARD_COUNT + day, 0);
        count++;
        SPUtils.putInt(SP_DAY_REWARD_COUNT + day, count);
    }

    /**
     * 全屏视频每日+1
     */
    public void addFullDayShowNum()
    {
        String day = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        int count = SPUtils.getInt(SP_DAY_FULL_COUNT + day, 0);
        count++;
        SPUtils.putInt(SP_DAY_FULL_COUNT + day, count);
    }

    // 单产品限制

    /**
     * 单产品激励单日展示数
     */
    public boolean isReachRewardDayLimit()
    {
        // With no risk bean, no ad section or no day ceiling, the limit is treated as not reached.
        if (RiskSDK.getRiskItemBean() == null ||
                RiskSDK.getRiskItemBean().getAd() == null || RiskSDK.getRiskItemBean().getAd().getOneProductDayLimit() == null)
        {
            return false;
        }
        RiskItemBean.OneProductDayLimit oneProductDayLimit = RiskSDK.getRiskItemBean().getAd().getOneProductDayLimit();
        String day = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        int count = SPUtils.getInt(SP_DAY_REWARD_COUNT + day, 0);
        // When a snapshot exists, its server count replaces the local one and is written back. For
        // example, local 7 and server 5 gives count 5 and stores 5, dropping local increments
        // since the last fetch.
        if (videoWatchNumBean != null)
        {
            count = videoWatchNumBean.getOneProductDayVideo();
            SPUtils.putInt(SP_DAY_REWARD_COUNT + day, count);
        }
        LogUtils.d("risk_sdk", "今日激励视频展示数：" + count);
        // A ceiling of 0 or less means "no limit". With ceiling 5, a count of 5 returns true and 4
        // returns false; with ceiling 0 it always returns false.
        if (count >= oneProductDayLimit.getOneProductDayVideo() && oneProductDayLimit.getOneProductDayVideo() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * 单产品全屏单日数
     */
    public boolean isReachFullDayLimit()
    {
        if (RiskSDK.getRiskItemBean() == null ||
                RiskSDK.getRiskItemBean().getAd() == null || RiskSDK.getRiskItemBean().getAd().getOneProductDayLimit() == null)
        {
            return false;
        }
        RiskItemBean.OneProductDayLimit oneProductDayLimit = RiskSDK.getRiskItemBean().getAd().getOneProductDayLimit();
        String day = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        // Same fallback as the reward check: the local full-screen counter is used only when no
        // snapshot is loaded.
        int count = SPUtils.getInt(SP_DAY_FULL_COUNT + day, 0);
        if (videoWatchNumBean != null)
        {
            // The server figure overwrites today's local full-screen counter, so later
            // addFullDayShowNum calls build on it.
            count = videoWatchNumBean.getOneProductDayFullVideo();
            SPUtils.putInt(SP_DAY_FULL_COUNT + day, count);
        }
        LogUtils.d("risk_sdk", "今日全屏视频展示数：" + count);
        if (count >= oneProductDayLimit.getOneProductDayFullVideo() && oneProductDayLimit.getOneProductDayFullVideo() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * 单产品激励终身
     */
    public boolean isReachRewardLifeLimit()
    {
        if (RiskSDK.getRiskItemBean() == null ||
                RiskSDK.getRiskItemBean().getAd() == null || RiskSDK.getRiskItemBean().getAd().getOneProductLifeLimit() == null)
        {
            return false;
        }
        RiskItemBean.OneProductLifeLimit oneProductLifeLimit = RiskSDK.getRiskItemBean().getAd().getOneProductLifeLimit();
        // Lifetime counts come only from the snapshot, with no local counter. Without a snapshot,
        // count stays 0 and the check can only return false.
        int count = 0;
        if (videoWatchNumBean != null)
        {
            count = videoWatchNumBean.getOneProductLifeVideo();
        }
        LogUtils.d("risk_sdk", "当前产品终身激励视频展示数：" + count);
        if (count >= oneProductLifeLimit.getOneProductLifeVideo() && oneProductLifeLimit.getOneProductLifeVideo() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * 单产品全屏终身
     */
    public boolean isReachFullLifeLimit()
    {
        if (RiskSDK.getRiskItemBean() == null ||
                RiskSDK.getRiskItemBean().getAd() == null || RiskSDK.getRiskItemBean().getAd().getOneProductLifeLimit() == null)
        {
            return false;
        }
        RiskItemBean.OneProductLifeLimit oneProductLifeLimit = RiskSDK.getRiskItemBean().getAd().getOneProductLifeLimit();
        // Same rule as the reward lifetime check: the count comes only from the snapshot, and a
        // ceiling of 0 or less disables it.
        int count = 0;
        if (videoWatchNumBean != null)
        {
            count = videoWatchNumBean.getOneProductLifeFullVideo();
        }
        LogUtils.d("risk_sdk", "当前产品终身全屏视频展示数：" + count);
        if (count >= oneProductLifeLimit.getOneProductLifeFullVideo() && oneProductLifeLimit.getOneProductLifeFullVideo() > 0)
        {
            return true;
        }
        return false;
    }

    // 全平台限制

    /**
     * 全平台激励单日
     */
    public boolean isPlatReachRewardDayLimit()
    {
        if (RiskSDK.getRiskItemBean() == null ||
                RiskSDK.getRiskItemBean().getAd() == null || RiskSDK.getRiskItemBean().getAd().getPlatformDayLimit() == null)
        {
            return false;
        }
        RiskItemBean.PlatformDayLimit platformDayLimit = RiskSDK.getRiskItemBean().getAd().getPlatformDayLimit();
        // Platform-wide counts exist only in the server snapshot, so nothing recorded on this
        // device alone can trip this limit.
        int count = 0;
        if (videoWatchNumBean != null)
        {
            count = videoWatchNumBean.getPlatformDayVideo();
        }
        LogUtils.d("risk_sdk", "全平台激励视频单日展示数：" + count);
        if (count >= platformDayLimit.getPlatformDayVideo() && platformDayLimit.getPlatformDayVideo() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * 全平台全屏单日
     */
    public boolean isPlatReachFullDayLimit()
    {
        if (RiskSDK.getRiskItemBean() == null ||
                RiskSDK.getRiskItemBean().getAd() == null || RiskSDK.getRiskItemBean().getAd().getPlatformDayLimit() == null)
        {
            return false;
        }
        RiskItemBean.PlatformDayLimit platformDayLimit = RiskSDK.getRiskItemBean().getAd().getPlatformDayLimit();
        // Same rule as the platform reward check, applied to full-screen counts.
        int count = 0;
        if (videoWatchNumBean != null)
        {
            count = videoWatchNumBean.getPlatformDayFullVideo();
        }
        LogUtils.d("risk_sdk", "全平台全屏视频单日展示数：" + count);
        if (count >= platformDayLimit.getPlatformDayFullVideo() && platformDayLimit.getPlatformDayFullVideo() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * 全平台激励终身
     */
    public boolean isPlatReachRewardLifeLimit()
    {
        if (RiskSDK.getRiskItemBean() == null ||
                RiskSDK.getRiskItemBean().getAd() == null || RiskSDK.getRiskItemBean().getAd().getPlatformLifeLimit() == null)
        {
            return false;
        }
        RiskItemBean.PlatformLifeLimit platformLifeLimit = RiskSDK.getRiskItemBean().getAd().getPlatformLifeLimit();
        // Without a snapshot the count stays 0, so this check returns false whatever the ceiling.
        int count = 0;
        if (videoWatchNumBean != null)
        {
            count = videoWatchNumBean.getPlatformLifeVideo();
        }
        LogUtils.d("risk_sdk", "全平台激励视频终身展示数：" + count);
        if (count >= platformLifeLimit.getPlatformLifeVideo() && platformLifeLimit.getPlatformLifeVideo() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * 全平台全屏终身
     */
    public boolean isPlatReachFullLifeLimit()
    {
        if (RiskSDK.getRiskItemBean() == null ||
                RiskSDK.getRiskItemBean().getAd() == null || RiskSDK.getRiskItemBean().getAd().getPlatformLifeLimit() == null)
        {
            return false;
        }
        RiskItemBean.PlatformLifeLimit platformLifeLimit = RiskSDK.getRiskItemBean().getAd().getPlatformLifeLimit();
        // Same rule as the platform reward lifetime check, applied to full-screen counts.
        int count = 0;
        if (videoWatchNumBean != null)
        {
            count = videoWatchNumBean.getPlatformLifeFullVideo();
        }
        LogUtils.d("risk_sdk", "全平台全屏视频终身展示数：" + count);
        if (count >= platformLifeLimit.getPlatformLifeFullVideo() && platformLifeLimit.getPlatformLifeFullVideo() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * 单日ecpm限制（单产品、全平台）
     */
    public boolean isReachDayECPMLimit()
    {
        if (RiskSDK.getRiskItemBean() == null ||
                RiskSDK.getRiskItemBean().getAd() == null || RiskSDK.getRiskItemBean().getAd().getEcpmLimit() == null)
        {
            return false;
        }
        RiskItemBean.EcpmLimit ecpmLimit = RiskSDK.getRiskItemBean().getAd().getEcpmLimit();
        // Without a snapshot there is nothing to compare, so the method falls through to false.
        if (videoWatchNumBean != null) {

            // A ceiling of exactly 0 switches that rule off. The product rule is tested first, so
            // when both are exceeded only the product message is logged.
            if (ecpmLimit.getOneProductDayEcpm() != 0 &&
                        videoWatchNumBean.getOneProductDayEcpm() >= ecpmLimit.getOneProductDayEcpm()) {
                    LogUtils.d("risk_sdk", "单产品单日ecpm达到上限：" + videoWatchNumBean.getOneProductDayEcpm());
                    return true;
            } else if (ecpmLimit.getPlatformDayEcpm() != 0 &&
                        videoWatchNumBean.getPlatformDayEcpm() >= ecpmLimit.getPlatformDayEcpm()) {
                    LogUtils.d("risk_sdk", "全平台单日ecpm达到上限：" + videoWatchNumBean.getPlatformDayEcpm());
                    return true;
            } 
        }

        return false;
    }

    /**
     * 终身ecpm限制（单产品、全平台）
     */
    public boolean isReachLifeECPMLimit()
    {
        if (RiskSDK.getRiskItemBean() == null ||
                RiskSDK.getRiskItemBean().getAd() == null || RiskSDK.getRiskItemBean().getAd().getEcpmLimit() == null)
        {
            return false;
        }
        RiskItemBean.EcpmLimit ecpmLimit = RiskSDK.getRiskItemBean().getAd().getEcpmLimit();
        // Same structure as the day check, using lifetime totals. Product is tested before
        // platform, and a zero ceiling skips its rule.
        if (videoWatchNumBean != null) {
            if (ecpmLimit.getOneProductLifeEcpm() != 0 &&
                        videoWatchNumBean.getOneProductLifeEcpm() >= ecpmLimit.getOneProductLifeEcpm()) {
                    LogUtils.d("risk_sdk", "单产品终身ecpm达到上限：" + videoWatchNumBean.getOneProductLifeEcpm());
                    return true;
            } else if (ecpmLimit.getPlatformLifeEcpm() != 0 &&
                        videoWatchNumBean.getPlatformLifeEcpm() >= ecpmLimit.getPlatformLifeEcpm()) {
                    LogUtils.d("risk_sdk", "全平台终身ecpm达到上限：" + videoWatchNumBean.getPlatformLifeEcpm());
                    return true;
            }
        }

        return false;
    }


    /**
     * ecpm限制
     */
    public boolean isReachECPMLimit()
    {
        // Missing ceiling data means no eCPM limit applies at all.
        if (RiskSDK.getRiskItemBean() == null ||
                RiskSDK.getRiskItemBean().getAd() == null || RiskSDK.getRiskItemBean().getAd().getEcpmLimit() == null)
        {
            return false;
        }
        RiskItemBean.EcpmLimit ecpmLimit = RiskSDK.getRiskItemBean().getAd().getEcpmLimit();
        if (videoWatchNumBean != null)
        {
            // Tests the four rules in a fixed order: product-day, product-life, platform-day,
            // platform-life. The first one met logs and returns true. With ceilings 0, 100, 0, 0
            // and a product-life total of 120, only the second rule can fire, and it does.
            if (ecpmLimit.getOneProductDayEcpm() != 0 &&
                    videoWatchNumBean.getOneProductDayEcpm() >= ecpmLimit.getOneProductDayEcpm())
            {
                LogUtils.d("risk_sdk", "单产品单日ecpm达到上限：" + videoWatchNumBean.getOneProductDayEcpm());
                return true;
            } else if (ecpmLimit.getOneProductLifeEcpm() != 0 &&
                    videoWatchNumBean.getOneProductLifeEcpm() >= ecpmLimit.getOneProductLifeEcpm())
            {
                LogUtils.d("risk_sdk", "单产品终身ecpm达到上限：" + videoWatchNumBean.getOneProductLifeEcpm());
                return true;
            } else if (ecpmLimit.getPlatformDayEcpm() != 0 &&
                    videoWatchNumBean.getPlatformDayEcpm() >= ecpmLimit.getPlatformDayEcpm())
            {
                LogUtils.d("risk_sdk", "全平台单日ecpm达到上限：" + videoWatchNumBean.getPlatformDayEcpm());
                return true;
            } else if (ecpmLimit.getPlatformLifeEcpm() != 0 &&
                    videoWatchNumBean.getPlatformLifeEcpm() >= ecpmLimit.getPlatformLifeEcpm())
            {
                LogUtils.d("risk_sdk", "全平台终身ecpm达到上限：" + videoWatchNumBean.getPlatformLifeEcpm());
                return true;
            }
        }

        return false;
    }

    /**
     * Fetches the server snapshot and replaces the shared field on success. It is called from init
     * and can be called again to refresh.
     */
    public void getVideoNum()
    {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean response)
            {
                super.onSuccess(response);

                // A response flagged as an error leaves the previous snapshot and cache untouched.
                if (!response.getError())
                {
                    // The field is assigned before the null check. A null parse result clears the
                    // snapshot in memory, while the cached JSON keeps the older value.
                    videoWatchNumBean = response.getJavaBean(VideoWatchNumBean.class);
                    if (videoWatchNumBean != null)
                        TodaySpUtils.put(SP_VIDEO_WATCH_NUM, GsonUtils.toJson(videoWatchNumBean));
                }
            }

            @Override
            public void onFail(String code)
            {
                // A failed request changes no state, so checks keep using whatever snapshot was
                // already loaded.
                super.onFail(code);
            }
        };

        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class)
                .getVideoNum(HttpParamsUtil.getHttpParams()), observer);
    }

}
