/*
 * Static entry point that turns ad events and errors into record objects and hands each one to its
 * reporting manager. Every add, cache and error call copies its arguments into a Worker, builds
 * the record on a task thread and passes it on. Business events go to AdBizStatManager, voice ads
 * to VoiceAdBizStatManager, fill events to AdPlatFillStatManager or AdGlobalFillStatManager, and
 * errors to AdErrorManager. init sets up the two business managers on the thread pool and
 * registers a connectivity receiver that flushes pending business stats whenever the network comes
 * back.
 */
package com.hz.ad.sdk.stat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.hz.ad.sdk.SDKContext;
import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.ad.sdk.stat.bean.AdBizInfo;
import com.hz.ad.sdk.stat.bean.AdErrorInfo;
import com.hz.sdk.core.SDKCore;
import com.hz.sdk.core.task.TaskManager;
import com.hz.sdk.core.task.Worker;
import com.hz.sdk.core.utils.NetworkUtils;

import java.util.Random;

public class HZAdStat {
  /**
   * Kept so that registerReceiver can tell it already ran; non-null means registered.
   */
  private BroadcastReceiver mBroadcastReceiver;

  /**
   * Created eagerly when the class loads, so getInstance never returns null.
   */
  private static HZAdStat instance = new HZAdStat();

  public static HZAdStat getInstance() {
    return instance;
  }

  /**
   * 初始化
   */
  public void init() {
    // Manager setup runs on the pool while the receiver is registered on the calling thread
    // straight away, so a connectivity broadcast can arrive before the managers finish
    // initialising.
    TaskManager.getInstance().runOnThreadPool(new Worker() {
      @Override
      public void work(Object... objects) {
        AdBizStatManager.getInstance().init();
        VoiceAdBizStatManager.getInstance().init();
      }
    });
    registerReceiver();
  }

  /**
   * 注册广播
   */
  private void registerReceiver() {
    // Guards against registering twice when init is called again.
    if (mBroadcastReceiver != null) {
      return;
    }
    mBroadcastReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Only a connected state triggers a flush, and disconnect broadcasts are ignored. The
        // flush covers AdBizStatManager alone, through trySendStatInfo.
        if (NetworkUtils.isNetConnect(context)) {
          HZAdStat.trySendStatInfo();
        }
      }
    };
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // Registered on the SDK context, so SDKContext must hold a context before init runs.
    SDKContext.getInstance().getContext().registerReceiver(mBroadcastReceiver, intentFilter);
  }


  /**
   * 添加广告行为数据 （展示 点击 关闭）
   * @param adType 行为数据广告类型
   * @param hzAdInfo 广告业务层封装对象
   * @param actionType 行为数据类型 （展示 点击 关闭）
   */
  public static void addAdStat(String adType, HZAdInfo hzAdInfo, String actionType, long loadedTime) {
    // The three values pass through the Worker and are read back from objects by position, so the
    // casts below must match this order; loadedTime is captured directly instead.
    TaskManager.getInstance().executeBizSingleTask(new Worker(adType, hzAdInfo, actionType) {
      @Override
      public void work(Object... objects) {
        String adType = (String) objects[0];
        HZAdInfo hzAdInfo = (HZAdInfo) objects[1];
        String actionType = (String) objects[2];

        AdBizInfo adBizInfo = new AdBizInfo();
        // createType follows the configured media: 2 and 1 for the two named media, and 0 for any
        // other.
        if (SDKContext.getInstance().getMedia().equals("MEDIA_GRO_MORE")) {
          adBizInfo.createType = 2;
        } else if (SDKContext.getInstance().getMedia().equals("MEDIA_TOP_ON")) {
          adBizInfo.createType = 1;
        } else {
          adBizInfo.createType = 0;
        }
        adBizInfo.adType = adType;
        // A null hzAdInfo gives empty ids, ecpm and uuid instead of failing.
        adBizInfo.adId = hzAdInfo != null ? hzAdInfo.getNetworkPlacementId() : "";
        adBizInfo.adpId = hzAdInfo != null ? hzAdInfo.getPlaceId() : "";
        adBizInfo.placeId = hzAdInfo != null ? hzAdInfo.getHzPlaceId() : "";
        adBizInfo.adShowId = hzAdInfo != null ? hzAdInfo.getShowId() : "";
        // Throws NumberFormatException if the app id is not a decimal integer, and the record is
        // then not passed on.
        adBizInfo.appId = Integer.parseInt(SDKCore.getAppId());
        adBizInfo.adProviderKey = (hzAdInfo != null && hzAdInfo.getNetworkType() != null) ? hzAdInfo.getNetworkType().getName() : "";
        adBizInfo.ecpm = hzAdInfo != null ? hzAdInfo.getEcpm() : "";
        adBizInfo.actionType = actionType;
        adBizInfo.loadTime = loadedTime;
        adBizInfo.uuid = hzAdInfo != null ? hzAdInfo.getUuid() : "";
        adBizInfo.timestamp = System.currentTimeMillis();
        // The sign held at build time is attached; while a new check is pending it is empty,
        // because isNeedShowChecker clears it.
        adBizInfo.capSign = AdCrManager.getInstance().getSign();
        AdBizStatManager.getInstance().request(adBizInfo);
      }
    });
  }

  /**
   * Builds the same record as addAdStat, but without capSign, and stores it through cacheStat
   * instead of requesting it.
   */
  public static void cacheAdStat(String adType, HZAdInfo hzAdInfo, String actionType, long loadedTime) {
    TaskManager.getInstance().executeBizSingleTask(new Worker(adType, hzAdInfo, actionType) {
      @Override
      public void work(Object... objects) {
        String adType = (String) objects[0];
        HZAdInfo hzAdInfo = (HZAdInfo) objects[1];
        String actionType = (String) objects[2];

        AdBizInfo adBizInfo = new AdBizInfo();
        if (SDKContext.getInstance().getMedia().equals("MEDIA_GRO_MORE")) {
          adBizInfo.createType = 2;
        } else if (SDKContext.getInstance().getMedia().equals("MEDIA_TOP_ON")) {
          adBizInfo.createType = 1;
        } else {
          adBizInfo.createType = 0;
        }
        adBizInfo.adType = adType;
        adBizInfo.adId = hzAdInfo != null ? hzAdInfo.getNetworkPlacementId() : "";
        adBizInfo.adpId = hzAdInfo != null ? hzAdInfo.getPlaceId() : "";
        adBizInfo.placeId = hzAdInfo != null ? hzAdInfo.getHzPlaceId() : "";
        adBizInfo.adShowId = hzAdInfo != null ? hzAdInfo.getShowId() : "";
        adBizInfo.appId = Integer.parseInt(SDKCore.getAppId());
        adBizInfo.adProviderKey = (hzAdInfo != null && hzAdInfo.getNetworkType() != null) ? hzAdInfo.getNetworkType().getName() : "";
        adBizInfo.ecpm = hzAdInfo != null ? hzAdInfo.getEcpm() : "";
        adBizInfo.actionType = actionType;
        adBizInfo.loadTime = loadedTime;
        adBizInfo.uuid = hzAdInfo != null ? hzAdInfo.getUuid() : "";
        adBizInfo.timestamp = System.currentTimeMillis();

        AdBizStatManager.getInstance().cacheStat(adBizInfo);
      }
    });
  }

  public static void addVoiceAdStat(HZAdInfo hzAdInfo, String actionType, String tagId, long loadTime) {
    TaskManager.getInstance().executeBizSingleTask(new Worker(hzAdInfo, actionType, tagId) {
      @Override
      public void work(Object... objects) {
        HZAdInfo hzAdInfo = (HZAdInfo) objects[0];
        String actionType = (String) objects[1];
        String tagId = (String) objects[2];

        AdBizInfo adBizInfo = new AdBizInfo();
        // Without hzAdInfo the type falls back to 13 and the ids to empty. adId takes the place id
        // here, not the network placement id.
        adBizInfo.adType = hzAdInfo != null ? String.valueOf(hzAdInfo.getAdType()) : "13";
        adBizInfo.adId = hzAdInfo != null ? hzAdInfo.getPlaceId() : "";
        adBizInfo.adpId = hzAdInfo != null ? hzAdInfo.getPlaceId() : "";
        adBizInfo.placeId = hzAdInfo != null ? hzAdInfo.getHzPlaceId() : "";
        adBizInfo.appId = Integer.parseInt(SDKCore.getAppId());
        adBizInfo.ecpm = hzAdInfo != null ? hzAdInfo.getEcpm() : "";
        adBizInfo.icpm = hzAdInfo != null ? hzAdInfo.getIcpm() : "";
        adBizInfo.actionType = actionType;
        adBizInfo.tagId = tagId;
        adBizInfo.timestamp = System.currentTimeMillis();
        // Load times above 60000 ms are replaced by a random whole number of seconds from 0 to 39,
        // in ms. For example, 75000 might become 12000, while 45000 is kept as is.
        adBizInfo.loadTime = loadTime > 60 * 1000 ? new Random().nextInt(40) * 1000 : loadTime;

        VoiceAdBizStatManager.getInstance().request(adBizInfo);
      }
    });
  }

  /**
   * Fill record with four fields; hzAdInfo must be non-null because it is read without checks.
   */
  public static void addPlatAdStat(String adType, HZAdInfo hzAdInfo, String actionType) {
    TaskManager.getInstance().executeBizSingleTask(new Worker(adType, hzAdInfo, actionType) {
      @Override
      public void work(Object... objects) {
        String adType = (String) objects[0];
        HZAdInfo hzAdInfo = (HZAdInfo) objects[1];
        String actionType = (String) objects[2];

        AdBizInfo adBizInfo = new AdBizInfo();
        adBizInfo.adType = adType;
        adBizInfo.adId = hzAdInfo.getNetworkPlacementId();
        adBizInfo.placeId = hzAdInfo.getHzPlaceId();
        adBizInfo.adShowId = hzAdInfo.getShowId();
        adBizInfo.actionType = actionType;

        AdPlatFillStatManager.getInstance().request(adBizInfo);
      }
    });
  }

  /**
   * Global fill record holding only the type, place id and action.
   */
  public static void addGlobalAdStat(String adType, String placeId, String actionType) {
    TaskManager.getInstance().executeBizSingleTask(new Worker(adType, placeId, actionType) {
      @Override
      public void work(Object... objects) {
        String adType = (String) objects[0];
        String placeId = (String) objects[1];
        String actionType = (String) objects[2];

        AdBizInfo adBizInfo = new AdBizInfo();
        adBizInfo.adType = adType;
        adBizInfo.placeId = placeId;
        adBizInfo.actionType = actionType;


        AdGlobalFillStatManager.getInstance().request(adBizInfo);
      }
    });
  }

  public static void adError(String adSpaceType, String adp, String adSource, String placeId, HZAdError error) {
    // Errors go through executeSingleTask, not the business queue that the stat methods above use.
    TaskManager.getInstance().executeSingleTask(new Worker(adSpaceType, adp, adSource, placeId, error) {
      @Override
      public void work(Object... objects) {
        String adSpaceType = (String) objects[0];
        String adp = (String) objects[1];
        String adSource = (String) objects[2];
        String placeId = (String) objects[3];
        HZAdError error = (HZAdError) objects[4];

        AdErrorInfo adErrorInfo = new AdErrorInfo();
        adErrorInfo.errorCode = error.getErrorCode();
        // The message joins adp, space type and source on separate lines, followed by the error's
        // stack text; error must be non-null.
        adErrorInfo.errorMsg = "adp:" + adp + "\n" + "adSpaceType:" + adSpaceType + "\n" +
                "adSource:" + adSource + "\n" + error.printStackTrace();
        adErrorInfo.placeId = placeId;
        adErrorInfo.adp = adp;
        adErrorInfo.adSpaceType = adSpaceType;
        adErrorInfo.adSource = adSource;
        adErrorInfo.timestamp = System.currentTimeMillis();

        // Type 0 marks ad errors, while voiceAdError sends 1.
        AdErrorManager.getInstance().request(0, adErrorInfo);
      }
    });
  }

  public static void voiceAdError(String errorType, String adp, String placeId, HZAdError error) {
    // Unlike adError, the message is the error's own text, and the record carries an errorType but
    // no space type or source.
    TaskManager.getInstance().executeSingleTask(new Worker(errorType, adp, placeId, error) {
      @Override
      public void work(Object... objects) {
        String errorType = (String) objects[0];
        String adp = (String) objects[1];
        String placeId = (String) objects[2];
        HZAdError error = (HZAdError) objects[3];

        AdErrorInfo adErrorInfo = new AdErrorInfo();
        adErrorInfo.errorType = errorType;
        adErrorInfo.errorCode = error.getErrorCode();
        adErrorInfo.errorMsg = error.getErrorMsg();
        adErrorInfo.placeId = placeId;
        adErrorInfo.adp = adp;
        adErrorInfo.timestamp = System.currentTimeMillis();

        AdErrorManager.getInstance().request(1, adErrorInfo);
      }
    });
  }

  /**
   * 立即发起网络请求
   */
  public static void trySendStatInfo() {
    // Flushes business stats only; the voice, fill and error managers are not touched.
    AdBizStatManager.getInstance().trySendStatInfo();
  }

  /**
   * Kept as a no-op so that existing callers still compile.
   */
  @Deprecated
  public static void adShowStat(int loadTime, HZAdInfo hzAdInfo) {}

  public static void uploadAdShow() {
    // Show records upload through their own manager, separately from the business flush above.
    AdShowStatManager.getInstance().upload();
  }
}
