/*
 * Runs a server-driven human check before reward-video stats are sent. isNeedShowChecker resets
 * the shared sign and isNeedCheck state, then posts a request on the thread pool. The reply either
 * holds an image and word, which showCheckDialog puts in a RobotCheckDialog on the main thread, or
 * a sign, which is stored and handed to AdBizStatManager. Taps on the image go to requestCheck,
 * which may refresh the challenge, finish with a sign or show an error tip, and closing the dialog
 * goes to requestCloseSign. Other classes read getSign and isNeedCheck to learn whether stats may
 * go out and which sign to attach.
 */
package com.hz.ad.sdk.stat;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.ad.sdk.check.CustomProgressDialog;
import com.hz.ad.sdk.check.RobotCheckDialog;
import com.hz.ad.sdk.check.TipsDialog;
import com.hz.ad.sdk.stat.bean.AdCrInfo;
import com.hz.ad.sdk.stat.request.AdCrRequest;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.json.JSON;
import com.hz.sdk.core.net.HttpCallBack;
import com.hz.sdk.core.task.TaskManager;
import com.hz.sdk.core.task.Worker;
import com.hz.sdk.core.utils.ActivityLifecycleUtils;
import com.hz.sdk.core.utils.LogUtils;

public class AdCrManager {

  /**
   * Single shared instance; every flow below writes the same sign, isNeedCheck and checkDialog, so
   * only one check is tracked at a time.
   */
  private static volatile AdCrManager instance;
  /**
   * Sign from the latest server reply; emptied when a new check starts and read by
   * HZAdStat.addAdStat as the capSign of each stat record.
   */
  private String sign;
  /**
   * Dialog currently or last shown; replaced by each showCheckDialog and tested from network
   * callbacks to choose between refreshing it and showing a new one.
   */
  private RobotCheckDialog checkDialog;
  private Activity adActivity;
  /**
   * True while a check is pending; set false once a sign arrives, the reply cannot be parsed, a
   * request throws or the close request is answered.
   */
  private boolean isNeedCheck = true;

  private AdCrManager() {}

  public static synchronized AdCrManager getInstance() {
    if (instance == null) {
      synchronized (AdCrManager.class) {
        instance = new AdCrManager();
      }
    }
    return instance;
  }

  public boolean isNeedCheck() {
    return isNeedCheck;
  }

  public String getSign() {
    return sign;
  }

  /**
   * Returns false when no dialog was ever created, so callers need no null check.
   */
  public boolean isShowChecker() {
    if (checkDialog == null) {
      return false;
    }
    return checkDialog.isShowing();
  }

  /**
   * Starts a new check for a reward-video ad. The state is reset before the request so a sign from
   * an earlier ad is not reused. Click coordinates go out as 0 and the last argument as 0, unlike
   * the close request, which sends 1.
   */
  public void isNeedShowChecker(HZAdInfo hzAdInfo) {
    adActivity = ActivityLifecycleUtils.getInstance().getTopActivity();
    isNeedCheck = true;
    sign = "";
    TaskManager.getInstance()
        .runOnThreadPool(
            new Worker() {
              @Override
              public void work(Object... objects) {
                AdCrRequest request =
                    new AdCrRequest(HZAdType.REWARD_VIDEO.indexOf(),
                            hzAdInfo.getNetworkPlacementId(), 0, 0,
                            hzAdInfo.getUuid(),
                            0);
                try {
                  request.doPost(
                      "YOUR_APP_KEY" + "com.fxsz.hsbya.quick",
                      new HttpCallBack() {

                        @Override
                        public void onSuccess(String response) throws Throwable {
                          LogUtils.d("AdCrRequest", " response, success: " + response);
                          // An empty reply returns with isNeedCheck still true and sign still
                          // empty, so stats stay held.
                          if (TextUtils.isEmpty(response)) {
                            return;
                          }
                          AdCrInfo adCrInfo = JSON.parseObject(response, AdCrInfo.class);
                          if (adCrInfo != null) {
                            // Image and word both present means a challenge, and showing it takes
                            // priority over any sign in the same reply; a reply with neither a
                            // challenge nor a sign changes nothing.
                            if (!TextUtils.isEmpty(adCrInfo.img)
                                && !TextUtils.isEmpty(adCrInfo.word)) {
                              showCheckDialog(adCrInfo, hzAdInfo);
                            } else if (!TextUtils.isEmpty(adCrInfo.sign)) {
                              // No challenge but a sign passes the check; the sign is stored first
                              // so that updateCpaSign and the flush after it run once it is
                              // readable through getSign.
                              isNeedCheck = false;
                              sign = adCrInfo.sign;
                              AdBizStatManager.getInstance().updateCpaSign();
                              AdBizStatManager.getInstance().trySendStatInfo();
                            }
                          } else {
                            // A reply that cannot be parsed stops the check and flushes without a
                            // sign.
                            isNeedCheck = false;
                            AdBizStatManager.getInstance().trySendStatInfo();
                          }
                        }
                      });
                } catch (Throwable throwable) {
                  // A failed request is handled as if no check were needed: stats flush with the
                  // sign held, which is empty here after the reset above.
                  isNeedCheck = false;
                  AdBizStatManager.getInstance().trySendStatInfo();
                  LogUtils.d("AdCrRequest", "[aderror] ad error response, success: " + throwable);
                  throwable.printStackTrace();
                }
              }
            });
  }

  /**
   * Builds and shows the challenge on the main thread, since it is also called from network
   * callbacks.
   */
  private void showCheckDialog(AdCrInfo adCrInfo, HZAdInfo hzAdInfo) {
    TaskManager.getInstance()
        .runOnMainThread(
            new Runnable() {
              @Override
              public void run() {
                // Only one dialog is kept, so a visible one is dismissed before the field is
                // overwritten.
                if (checkDialog != null && checkDialog.isShowing()) {
                  checkDialog.dismiss();
                }
                Activity topActivity = ActivityLifecycleUtils.getInstance().getTopActivity();
                LogUtils.d("AdCrManager", "---top activity---" + topActivity.getClass().getName());
                // When the top activity is this particular engine activity and more than one
                // activity is tracked, the one at index 1 of the tracked list hosts the dialog
                // instead; with only one activity, the top one is kept.
                if ("org.cocos2dx.javascript.AppActivity".equals(topActivity.getClass().getName())) {
                  for (Activity activity : ActivityLifecycleUtils.getInstance().getActivities()) {
                    LogUtils.d("AdCrManager", "---activity---" + activity.getClass().getName());
                  }
                  if (ActivityLifecycleUtils.getInstance().getActivities().size() > 1) {
                    topActivity = ActivityLifecycleUtils.getInstance().getActivities().get(1);
                  }
                }
                checkDialog =
                    new RobotCheckDialog(topActivity, adCrInfo.img, adCrInfo.word);
                // A separate local is needed because topActivity may be reassigned above, and the
                // listener can capture only an effectively final variable.
                Activity dialogActivity = topActivity;
                checkDialog.setClickListener(
                    new RobotCheckDialog.ClickListener() {
                      @Override
                      public void clickImg(float x, float y) {
                        // The progress dialog shown here is dismissed by requestCheck on every
                        // reply and on failure.
                        CustomProgressDialog.show(dialogActivity);
                        requestCheck(x, y, hzAdInfo);
                      }

                      @Override
                      public void clickClose() {
                        requestCloseSign(hzAdInfo);
                      }
                    });
                checkDialog.show();
              }
            });
  }

  /**
   * Dismisses the dialog from outside and reports the close. Nothing is sent if no dialog is
   * showing, so repeated calls report only once for each shown dialog.
   */
  public void closeCheckDialog(HZAdInfo hzAdInfo) {
    if (checkDialog != null && checkDialog.isShowing()) {
      checkDialog.dismiss();
      requestCloseSign(hzAdInfo);
    }
  }

  /**
   * Reports that the user closed the challenge, sending 1 as the last argument and no click
   * position.
   */
  private void requestCloseSign(HZAdInfo hzAdInfo) {
    TaskManager.getInstance()
        .runOnThreadPool(
            new Worker() {
              @Override
              public void work(Object... objects) {
                AdCrRequest request =
                    new AdCrRequest(HZAdType.REWARD_VIDEO.indexOf(),
                            hzAdInfo.getNetworkPlacementId(), 0, 0,
                            hzAdInfo.getUuid(), 1);
                try {
                  request.doPost(
                      "YOUR_APP_KEY" + "com.fxsz.hsbya.quick",
                      new HttpCallBack() {

                        @Override
                        public void onSuccess(String response) throws Throwable {
                          LogUtils.d("AdCrRequest", " response, success: " + response);
                          // Cleared before the empty check, so even an empty reply ends the check,
                          // though no flush happens then.
                          isNeedCheck = false;
                          if (TextUtils.isEmpty(response)) {
                            return;
                          }
                          AdCrInfo adCrInfo = JSON.parseObject(response, AdCrInfo.class);
                          if (adCrInfo != null) {
                            // With a sign, the flush uses the overload that takes the sign; a
                            // parsed reply without a sign flushes nothing.
                            if (!TextUtils.isEmpty(adCrInfo.sign)) {
                              sign = adCrInfo.sign;
                              AdBizStatManager.getInstance().updateCpaSign();
                              AdBizStatManager.getInstance().trySendStatInfo(sign);
                            }
                          } else {
                            AdBizStatManager.getInstance().trySendStatInfo();
                          }
                        }
                      });
                } catch (Throwable throwable) {
                  isNeedCheck = false;
                  AdBizStatManager.getInstance().trySendStatInfo();
                  LogUtils.d("AdCrRequest", "[aderror] ad error response, success: " + throwable);
                  throwable.printStackTrace();
                }
              }
            });
  }

  /**
   * Sends the tapped position within the image to the server for judgement.
   */
  private void requestCheck(float clickX, float clickY, HZAdInfo hzAdInfo) {

    TaskManager.getInstance()
        .runOnThreadPool(
            new Worker() {
              @Override
              public void work(Object... objects) {
                AdCrRequest request =
                    new AdCrRequest(HZAdType.REWARD_VIDEO.indexOf(),
                            hzAdInfo.getNetworkPlacementId(), clickX,
                            clickY, hzAdInfo.getUuid(), 0);
                try {
                  request.doPost(
                      "YOUR_APP_KEY" + "com.fxsz.hsbya.quick",
                      new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                          // The progress dialog is dismissed first so that it never outlives a
                          // reply, empty or not.
                          CustomProgressDialog.disMissDialog();
                          LogUtils.d("AdCrRequest", " response, success: " + response);
                          if (TextUtils.isEmpty(response)) {
                            return;
                          }
                          AdCrInfo adCrInfo = JSON.parseObject(response, AdCrInfo.class);
                          if (adCrInfo != null) {
                            if (!TextUtils.isEmpty(adCrInfo.img)
                                && !TextUtils.isEmpty(adCrInfo.word)) {
                              // A new challenge refreshes the visible dialog in place; if the
                              // dialog was dismissed meanwhile, a new one is shown.
                              if (checkDialog != null && checkDialog.isShowing()) {
                                TaskManager.getInstance()
                                    .runOnMainThread(
                                        new Runnable() {
                                          @Override
                                          public void run() {
                                            checkDialog.updateCheck(adCrInfo.img, adCrInfo.word);
                                          }
                                        });
                              } else {
                                showCheckDialog(adCrInfo, hzAdInfo);
                              }
                            } else if (!TextUtils.isEmpty(adCrInfo.sign)) {
                              // A sign ends the check and closes the dialog. errorsFlag 1
                              // additionally shows the error tip after the flush, as the result of
                              // too many wrong answers.
                              isNeedCheck = false;
                              sign = adCrInfo.sign;
                              if (checkDialog != null && checkDialog.isShowing()) {
                                checkDialog.dismiss();
                              }
                              AdBizStatManager.getInstance().updateCpaSign();
                              AdBizStatManager.getInstance().trySendStatInfo();
                              if (adCrInfo.errorsFlag == 1) {
                                showAlertError();
                              }
                            }
                          }
                        }
                      });
                } catch (Throwable throwable) {
                  // A failed request only clears the progress dialog; isNeedCheck and the
                  // challenge dialog stay as they were, so the user can tap again.
                  CustomProgressDialog.disMissDialog();
                  LogUtils.d("AdCrRequest", "[aderror] ad error response, success: " + throwable);
                  throwable.printStackTrace();
                }
              }
            });
  }

  /**
   * On the main thread, tells the user that too many wrong answers cost this video its reward,
   * choosing the host activity by the same rule as showCheckDialog.
   */
  private void showAlertError() {
    TaskManager.getInstance()
        .runOnMainThread(
            new Runnable() {
              @Override
              public void run() {
                Activity topActivity = ActivityLifecycleUtils.getInstance().getTopActivity();
                LogUtils.d("AdCrManager", "---top activity---" + topActivity.getClass().getName());
                if ("org.cocos2dx.javascript.AppActivity".equals(topActivity.getClass().getName())) {
                  for (Activity activity : ActivityLifecycleUtils.getInstance().getActivities()) {
                    LogUtils.d("AdCrManager", "---activity---" + activity.getClass().getName());
                  }
                  if (ActivityLifecycleUtils.getInstance().getActivities().size() > 1) {
                    topActivity = ActivityLifecycleUtils.getInstance().getActivities().get(1);
                  }
                }
                // Empty left text and a single confirm button; only the right button dismisses the
                // dialog.
                TipsDialog tipsDialog =
                    new TipsDialog(
                        topActivity,
                        "提示",
                        "您错误次数过多,此条视频无法获取奖励!",
                        "",
                        "确认");
                tipsDialog.setClickListener(
                    new TipsDialog.ClickListener() {

                      @Override
                      public void clickRight() {
                        tipsDialog.dismiss();
                      }

                      @Override
                      public void clickLeft() {}
                    });
                tipsDialog.show();
              }
            });
  }
}
