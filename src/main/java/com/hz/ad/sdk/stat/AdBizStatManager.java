/*
 * Collects ad business statistics, saves them in the store inherited from BaseAnalysisManager and
 * uploads them in batches. request() stores a record and starts an upload when none is running,
 * while cacheStat() only stores it. Both trySendStatInfo variants run through executeSingleTask,
 * read every stored record, post them as one JSet and delete those records only when onSuccess
 * fires. The shared isRequesting flag keeps request() from starting another upload while one is
 * pending; requestFail() resends a batch once after three seconds before clearing it. The class
 * also keeps per-ad-type load timestamps that callers set and read.
 */
package com.hz.ad.sdk.stat;

import android.text.TextUtils;

import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.ad.sdk.stat.bean.AdBizInfo;
import com.hz.ad.sdk.stat.request.AdBizStatRequest;
import com.hz.ad.sdk.utils.FilePathManger;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.net.HttpCallBack;
import com.hz.sdk.core.task.Worker;
import com.hz.sdk.core.utils.LogUtils;

import java.io.File;
import java.util.List;

/**
 * @Description: 广告业务型统计
 */
public class AdBizStatManager extends BaseAnalysisManager {

    /**
     * Counts the failed sends of the current batch; reset when the retry limit is reached or the
     * retry succeeds.
     */
    private int requestCount; // Retry request

    /**
     * 广告广告耗时
     */
    private long loadBannerTime, loadFullVideoTime, loadInfoFlowTime, loadInterstitialTime,
            loadNovelTime, loadRewardVideoTime, loadSplashTime, loadVoiceTime, infoFlowLoadedTime;

    public long getLoadBannerTime() {
        return loadBannerTime;
    }

    public void setLoadBannerTime(long loadBannerTime) {
        this.loadBannerTime = loadBannerTime;
    }

    public long getLoadFullVideoTime() {
        return loadFullVideoTime;
    }

    public void setLoadFullVideoTime(long loadFullVideoTime) {
        this.loadFullVideoTime = loadFullVideoTime;
    }

    public long getLoadInfoFlowTime() {
        return loadInfoFlowTime;
    }

    public void setLoadInfoFlowTime(long loadInfoFlowTime) {
        this.loadInfoFlowTime = loadInfoFlowTime;
    }

    public long getInfoFlowLoadedTime() {
        return infoFlowLoadedTime;
    }

    /**
     * Stores the elapsed milliseconds since the timestamp given to setLoadInfoFlowTime, so that
     * setter must run first; e.g. a start of 1000 and a current time of 1750 give 750, while an
     * unset start of 0 yields the whole current epoch time.
     */
    public void setInfoFlowLoadedTime() {
        // 当前时间-开始时间
        this.infoFlowLoadedTime = System.currentTimeMillis() - loadInfoFlowTime;
    }

    public long getLoadInterstitialTime() {
        return loadInterstitialTime;
    }

    public void setLoadInterstitialTime(long loadInterstitialTime) {
        this.loadInterstitialTime = loadInterstitialTime;
    }

    public long getLoadNovelTime() {
        return loadNovelTime;
    }

    public void setLoadNovelTime(long loadNovelTime) {
        this.loadNovelTime = loadNovelTime;
    }

    public long getLoadRewardVideoTime() {
        return loadRewardVideoTime;
    }

    public void setLoadRewardVideoTime(long loadRewardVideoTime) {
        this.loadRewardVideoTime = loadRewardVideoTime;
    }

    public long getLoadSplashTime() {
        return loadSplashTime;
    }

    public void setLoadSplashTime(long loadSplashTime) {
        this.loadSplashTime = loadSplashTime;
    }

    public long getLoadVoiceTime() {
        return loadVoiceTime;
    }

    public void setLoadVoiceTime(long loadVoiceTime) {
        this.loadVoiceTime = loadVoiceTime;
    }


    private static AdBizStatManager instance;

    /**
     * The method itself is synchronized, so concurrent first calls are serialized and only one
     * instance is created.
     */
    public static synchronized AdBizStatManager getInstance() {
        if (null == instance) {
            synchronized (AdBizStatManager.class) {
                instance = new AdBizStatManager();
            }
        }
        return instance;
    }

    /**
     * 发送或缓存广告统计数据
     *
     * @param adBizInfo 广告统计数据
     */
    public synchronized void request(AdBizInfo adBizInfo) {
        // 错误检测
        if (null == adBizInfo) {
            return;
        }
        // Records missing an adId or an actionType are dropped without being stored.
        if (TextUtils.isEmpty(adBizInfo.adId) || TextUtils.isEmpty(adBizInfo.actionType)) {
            return;
        }
        // With the log switch off, nothing is stored or sent.
        if (!mLogSwitch) {
            return;
        }

        // 保存在数据库
        saveDbStatInfo(adBizInfo);
        // The record is saved before this check, so one arriving during an upload stays in the
        // store and goes out with a later batch.
        if (isRequesting) {
            return;
        }
        trySendStatInfo();
    }

    /**
     * 只缓存统计数据
     *
     * @param adBizInfo 广告统计数据
     */
    public synchronized void cacheStat(AdBizInfo adBizInfo) {
        // 错误检测
        if (null == adBizInfo) {
            return;
        }
        if (TextUtils.isEmpty(adBizInfo.adId) || TextUtils.isEmpty(adBizInfo.actionType)) {
            return;
        }
        // Performs the same checks as request(); the stored record waits until a later request()
        // or trySendStatInfo call uploads it.
        if (!mLogSwitch) {
            return;
        }

        // 保存在数据库
        saveDbStatInfo(adBizInfo);
    }

    /**
     * 更新签名
     */
    public void updateCpaSign() {
        // Replaces capSign on every stored record with the current AdCrManager sign and writes
        // each record back; an empty store leaves nothing to do.
        List<AdBizInfo> adBizInfoList = getDbStatInfo();
        if (adBizInfoList.isEmpty()) return;

        for (AdBizInfo cpInfo : adBizInfoList) {
            cpInfo.capSign = AdCrManager.getInstance().getSign();
            adStatDb.put(cpInfo);
        }
    }

    @Override
    public void trySendStatInfo() {
        executeSingleTask(new Worker() {
            @Override
            public void work(Object... params) {
                // The flag is set on the worker thread and cleared on every early return below, so
                // later request() calls can start a new send.
                isRequesting = true;

                // 是否需要发送
                if (!isNeedSend()) {
                    isRequesting = false;
                    return;
                }

                // 获取需要发送的数据
                final List<AdBizInfo> adBizInfoList = getDbStatInfo();
                if (adBizInfoList.isEmpty()) {
                    isRequesting = false;
                    return;
                }

                // All stored records go out in one JSet and one POST.
                JSet<AdBizInfo> set = new JSet<AdBizInfo>();
                for (AdBizInfo adBizInfo : adBizInfoList) {
                    set.add(adBizInfo);
                }

                try {
                    // Records are removed only inside onSuccess, so a send that does not succeed
                    // leaves them stored for a later attempt.
                    new AdBizStatRequest(set).doPost("YOUR_STAT_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String str) {
                            LogUtils.d("[stat] ad biz response, success: " + str);
                            mCurrTmpTime = System.currentTimeMillis(); // 更新本次请求时间
                            removeDbStatInfo(adBizInfoList); // 移除已上传的数据
                            isRequesting = false;
                        }
                    });
                } catch (Throwable tr) {
                    LogUtils.e("[stat] ad biz request node fail", tr);
                    // Only an exception thrown by doPost reaches this branch and starts the retry.
                    requestFail(set, adBizInfoList);
                }
            }
        });
    }

    /**
     * 尝试发送统计数据
     */
    public void trySendStatInfo(final String sign) {
        executeSingleTask(new Worker() {
            @Override
            public void work(Object... params) {
                isRequesting = true;

                // 是否需要发送
                if (!isNeedSend()) {
                    isRequesting = false;
                    return;
                }

                // 获取需要发送的数据
                final List<AdBizInfo> adBizInfoList = getDbStatInfo();
                if (adBizInfoList.isEmpty()) {
                    isRequesting = false;
                    return;
                }

                JSet<AdBizInfo> set = new JSet<AdBizInfo>();
                for (AdBizInfo adBizInfo : adBizInfoList) {
                    // Unlike the no-argument variant, this one fills in the given sign only on
                    // records whose capSign is empty and keeps existing signs.
                    if (TextUtils.isEmpty(adBizInfo.capSign)) {
                        adBizInfo.capSign = sign;
                    }
                    set.add(adBizInfo);
                }

                try {
                    new AdBizStatRequest(set).doPost("YOUR_STAT_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String str) {
                            LogUtils.d("[stat] ad biz response, success: " + str);
                            mCurrTmpTime = System.currentTimeMillis(); // 更新本次请求时间
                            removeDbStatInfo(adBizInfoList); // 移除已上传的数据
                            isRequesting = false;
                        }
                    });
                } catch (Throwable tr) {
                    LogUtils.e("[stat] ad biz request node fail", tr);
                    requestFail(set, adBizInfoList);
                }
            }
        });
    }

    /**
     * The first failure raises requestCount to 1, waits and resends; the second raises it to 2,
     * resets it, clears isRequesting and gives up, leaving the records stored.
     */
    private void requestFail(JSet<AdBizInfo> set, final List<AdBizInfo> adBizInfoList) {
        // 失败后最多重试一次
        requestCount++;
        if (requestCount >= 2) {
            isRequesting = false;
            requestCount = 0;
            return;
        }

        try {
            // The sleep blocks the worker thread that called requestFail for three seconds before
            // the resend.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            new AdBizStatRequest(set).doPost("YOUR_STAT_KEY", new HttpCallBack() {
                @Override
                public void onSuccess(String str) {
                    LogUtils.d("[stat] ad biz response, success: " + str);
                    mCurrTmpTime = System.currentTimeMillis(); // 更新本次请求时间
                    removeDbStatInfo(adBizInfoList); // 移除已上传的数据
                    // A successful retry resets the counter so the next batch again gets one
                    // retry.
                    requestCount = 0;
                    isRequesting = false;
                }
            });
        } catch (Throwable tr) {
            LogUtils.e("[stat] ad biz request node fail", tr);
            // A resend that throws re-enters requestFail, where the raised counter reaches the
            // limit and ends the retries.
            requestFail(set, adBizInfoList);
        }
    }

    @Override
    protected File getCacheFile() {
        // Main and temporary cache files both live in the directory returned by
        // FilePathManger.getAdBizDir().
        return new File(FilePathManger.getAdBizDir(), "adBizStat.bat");
    }

    @Override
    protected File getCacheTmpFile() {
        return new File(FilePathManger.getAdBizDir(), "adBizStatTmp.bat");
    }

    @Override
    protected int getStatType() {
        return 1;
    }
}
