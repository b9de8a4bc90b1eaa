/*
 * Fetches reward, notice and function-entry data from the server through CoreService and shows the
 * matching dialog on a caller's activity. Each public show method follows the same pattern. It
 * builds a CommonObserver that handles the answer, puts the request fields into a map, and submits
 * a Worker to TaskManager. That worker runs the call through HttpClient and hands the result to
 * the observer. Dialogs are either queued in DialogQueueManager or shown directly. The one piece
 * of state held by the singleton is the reused ExcitationRewardDialog. reportNoticeStat is the
 * report call used when the splash notice's buttons are clicked.
 */
package com.hz.wzsdk.core.bll.dialog;

import android.app.Activity;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskManager;
import com.hz.sdk.core.task.Worker;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtil;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.MineInfoDispatcher;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.EarnMoreBean;
import com.hz.wzsdk.core.entity.EarnMoreListBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dialog.UserNoticeBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.reawrd.SingleActivityRewardBean;
import com.hz.wzsdk.core.httpservice.CoreService;
import com.hz.wzsdk.core.ui.dialog.EarnMoreDialog;
import com.hz.wzsdk.core.ui.dialog.ExcitationRewardDialog;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.core.ui.dialog.SingleActivityRewardDialog;
import com.hz.wzsdk.core.ui.dialog.SplashNoticeDialog;
import com.hzappwz.wzsdkzip.R;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A process-wide singleton reached through getInstance; the constructor is private, so no other
 * instance can be made.
 */
public class DialogManager {
    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return DialogManagerClassHolder.instance;
    }

    /**
     * Holder-class idiom: the JVM creates the instance when this class is first loaded by
     * getInstance, which makes creation lazy and free of races without explicit locking.
     */
    private static class DialogManagerClassHolder {
        private static final DialogManager instance = new DialogManager();
    }

    /**
     * onNoticeResult receives the parsed notice, or null when no dialog will appear; returning
     * true lets the dialog be built and shown, and false stops it with no further callback.
     */
    public interface OnRewardNoticeDialogCallback {
        boolean onNoticeResult(RewardNoticeBean noticeBean);

        void onReward(BonusResultBean rewardBean);

        void onDialogDismiss();
    }

    /**
     * The boolean returned by onNoticeResult is never read by this class; only the calls
     * themselves carry meaning.
     */
    public interface OnSingleActivityRewardDialogCallback {
        boolean onNoticeResult(SingleActivityRewardBean noticeBean);

        void onDialogDismiss();
    }

    /**
     * onNoNotice reports that no splash dialog will be shown; onDialogDismiss follows the close
     * and not-notice buttons.
     */
    public interface OnSplashNoticeDialogCallback {
        void onNoNotice();

        void onDialogDismiss();
    }

    /**
     * Shortcut that queues the dialog and requests with type 2.
     */
    public void showRewardNoticeDialog(Activity activity, String sceneParam, OnRewardNoticeDialogCallback callback) {
        showRewardNoticeDialog(activity, true, sceneParam, 2, callback);
    }

    public void showRewardNoticeDialog(Activity activity, String sceneParam, int type, OnRewardNoticeDialogCallback callback) {
        showRewardNoticeDialog(activity, true, sceneParam, type, callback);
    }

    /**
     * Shortcut with isAuto false and the limit/empty toasts enabled.
     */
    public void showRewardNoticeDialog(Activity activity, boolean needAddQueue, String sceneParam, int type, OnRewardNoticeDialogCallback callback) {
        showRewardNoticeDialog(activity, needAddQueue, sceneParam, type, callback, false, true);
    }

    /**
     * @param needAddQueue 是否需要加入弹屏管理
     */
    public void showRewardNoticeDialog(Activity activity, boolean needAddQueue, String sceneParam, int type, OnRewardNoticeDialogCallback callback, boolean isAuto, boolean isShowLimitToast) {
        // Without a callback nothing is requested, because every outcome is reported through it.
        if (callback == null) {
            return;
        }
        // The activity is checked before the request and again when the answer comes. Failures here
        // and below report through onNoticeResult(null).
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callback.onNoticeResult(null);
            return;
        }
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                // An error response or an activity closed while the request was running gives null
                // and shows nothing.
                if (response.getError() || activity.isFinishing() || activity.isDestroyed()) {
                    callback.onNoticeResult(null);
                    return;
                }
                RewardNoticeBean noticeBean = response.getJavaBean(RewardNoticeBean.class);
                // A limitFlag of 1 sends the bean down the limit branch below instead of showing
                // it; any other value, with a non-null bean, leads to the dialog.
                if (noticeBean != null && noticeBean.getLimitFlag() != 1) {
                    noticeBean.setSceneParam(sceneParam);
                    // The caller decides here whether to show; on false the method just ends, and
                    // the caller already holds the bean.
                    if (callback.onNoticeResult(noticeBean)) {
                        // Mine info is refreshed before the dialog is built, so it reflects the
                        // server's answer.
                        MineInfoDispatcher.getInstance().updateAndDispatchMineInfo();
                        // REWARD_NOTICE is set only from IDLE, so a status already set elsewhere
                        // is not overwritten when the dialog opens.
                        if (AppEventManager.INSTANCE.isIdleStatus()) {
                            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.REWARD_NOTICE);
                        }
                        RewardNoticeDialog rewardNoticeDialog = new RewardNoticeDialog(activity, noticeBean, new RewardNoticeDialog.OnRewardNoticeDialogCallback() {
                            @Override
                            public void readyToShow() {

                            }

                            @Override
                            public void onDismiss() {
                                callback.onDialogDismiss();
                                // Dismissal resets the app status to IDLE unconditionally, even if
                                // this method did not set REWARD_NOTICE.
                                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                            }

                            @Override
                            public void onReward(BonusResultBean rewardBean) {
                                // The toast joins two resource strings with the amount and its
                                // unit: currencyType 1 uses the gold amount and gold text, and any
                                // other type uses the cash amount and yuan text. For example, a
                                // gold reward of 100 shows both prefix strings, then 100, then the
                                // gold string.
                                if (rewardBean != null) {
                                    StringBuffer buffer = new StringBuffer("");
                                    if (rewardBean.getCurrencyType() == 1) {//金币
                                        buffer.append(rewardBean.getShowRewardGold());
                                        buffer.append(ResUtils.getString(R.string.hzwz_text_gold));
                                    } else {
                                        buffer.append(rewardBean.getShowRewardAmount());
                                        buffer.append(ResUtils.getString(R.string.hzwz_text_yuan));
                                    }
                                    ToastUtils.toast(ResUtils.getString(R.string.hzwz_text_gongxi) + ResUtils.getString(R.string.hzwz_text_get) + buffer.toString());
                                }
                                // The reward is forwarded even when null, and in that case no
                                // toast is shown.
                                callback.onReward(rewardBean);
                            }
                        }, isAuto);
                        // With needAddQueue the dialog is handed to DialogQueueManager for this
                        // activity; otherwise it opens at once and may overlap other dialogs.
                        if (needAddQueue) {
                            DialogQueueManager.INSTANCE.addTask(activity, rewardNoticeDialog, true);
                        } else {
                            rewardNoticeDialog.show();
                        }
                    }
                } else {
                    if (noticeBean != null && noticeBean.getLimitFlag() == 1 && isShowLimitToast) {
                        // The flag key is today's date formatted with yyyyMMdd followed by
                        // sceneParam. The limit toast therefore appears at most once per scene per
                        // day, and a new day produces a new key. Keys from earlier days are left
                        // in storage.
                        if (!SPUtils.getBoolean(DateUtils.getNowString(DateUtils.yyyyMMdd.get()) + sceneParam, false)) {
                            ToastUtils.toast(R.string.hzwz_text_reward_get_limit);
                            SPUtils.putBoolean(DateUtils.getNowString(DateUtils.yyyyMMdd.get()) + sceneParam, true);
                        }
                    } else {
                        // A missing bean gets its own toast when toasts are enabled. A limitFlag
                        // of 1 with toasts disabled shows nothing.
                        if (noticeBean == null) {
                            if (isShowLimitToast) {
                                ToastUtils.toast("暂无奖励");
                            }
                        }
                    }
                    // Every branch that does not show a dialog ends here with null, including the
                    // limit case after its toast.
                    callback.onNoticeResult(null);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                callback.onNoticeResult(null);
            }
        };
        // sceneParam and type go to the rewardNotice endpoint; HttpParamsUtil adds its common
        // fields to this map.
        Map params = new HashMap<>();
        params.put("sceneParam", sceneParam);
        params.put("type", type);
        // The request starts inside a TaskManager worker, and its result arrives later through the
        // observer above, so this method returns before any callback fires.
        TaskManager.getInstance().executeSingleTask(new Worker() {
            @Override
            public void work(Object... os) {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class).rewardNotice(HttpParamsUtil.getHttpParams(params)), commonObserver);
            }
        });
    }

    /**
     * Created with the activity passed in, then reused by later calls that pass the same activity;
     * another activity gets a new dialog.
     */
    ExcitationRewardDialog mExcitationRewardDialog;

    /**
     * isVideo and videoName are passed to the dialog's setData before each show.
     */
    public void showExcitationRewardDialog(Activity activity
            , int isVideo, String videoName) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A cached dialog tied to a different activity is dismissed first, so it does not stay on
        // the old window, and is then dropped so a new one is created for this activity.
        if (mExcitationRewardDialog != null && mExcitationRewardDialog.getOwnerActivity() != activity) {
            mExcitationRewardDialog.dismiss();
            mExcitationRewardDialog = null;
        }
        if (mExcitationRewardDialog == null) {
            mExcitationRewardDialog = new ExcitationRewardDialog(activity);
        }
        // A dialog that is already open is closed and then reopened with the new data rather than
        // updated in place.
        if (mExcitationRewardDialog.isShowing()) {
            mExcitationRewardDialog.dismiss();
        }
        mExcitationRewardDialog.setData(isVideo, videoName);
        mExcitationRewardDialog.show();
    }

    /**
     * The dialog offers a video; when the video closes, the same request runs again with the new
     * ecpm and uuid, so one call can lead to a chain of dialogs.
     */
    public void showSingleActivityRewardDialog(Activity activity, boolean needAddQueue, String placeId, String ecpm, String uuid, OnSingleActivityRewardDialogCallback callback) {
        if (callback == null) {
            return;
        }
        // A closed activity reports null without sending a request.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callback.onNoticeResult(null);
            return;
        }
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                // On an error response the server's message is shown as a toast before null is
                // reported.
                if (response.getError()) {
                    ToastUtils.toast(response.getMsg());
                    callback.onNoticeResult(null);
                    return;
                }
                SingleActivityRewardBean responseBean = response.getJavaBean(SingleActivityRewardBean.class);
                // The activity is checked again because it may have closed while the request was
                // running.
                if (responseBean == null || activity.isFinishing() || activity.isDestroyed()) {
                    callback.onNoticeResult(null);
                    return;
                }
                MineInfoDispatcher.getInstance().updateAndDispatchMineInfo();
                // The gold amount from the response is shown, and an enable value of 0 is passed
                // to the dialog as a true flag.
                SingleActivityRewardDialog singleActivityRewardDialog = new SingleActivityRewardDialog(activity, placeId, responseBean.getGold(), responseBean.getEnable() == 0);
                singleActivityRewardDialog.setDialogCallback(new SingleActivityRewardDialog.DialogCallback() {
                    @Override
                    public void onVideoClose(String ecpm, String uuid, String placeId) {
                        // The retry reuses this method with the same activity, queue choice and
                        // callback, so each round ends in its own onNoticeResult and
                        // onDialogDismiss.
                        showSingleActivityRewardDialog(activity, needAddQueue, placeId, ecpm, uuid, callback);
                    }

                    @Override
                    public void onDialogDismiss() {
                        // The caller receives the bean only when the dialog is dismissed. Errors,
                        // a missing bean and failures deliver null instead.
                        callback.onNoticeResult(responseBean);
                        callback.onDialogDismiss();
                    }
                });
                if (needAddQueue) {
                    DialogQueueManager.INSTANCE.addTask(activity, singleActivityRewardDialog, true);
                } else {
                    singleActivityRewardDialog.show();
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // The failure message is shown to the user as well as reported to the caller as
                // null.
                ToastUtils.toast(message);
                callback.onNoticeResult(null);
            }
        };
        Map params = new HashMap<>();
        // ecpm is AES-encrypted with the key from HttpParamsUtil before sending; uuid and placeId
        // are sent unchanged.
        params.put("ecpm", AesUtils.encrypt(ecpm, HttpParamsUtil.getHttpKey()));
        params.put("uuid", uuid);
        params.put("placeId", placeId);
        TaskManager.getInstance().executeSingleTask(new Worker() {
            @Override
            public void work(Object... os) {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class).singleActivityReward(HttpParamsUtil.getHttpParams(params)), commonObserver);
            }
        });
    }

    /**
     * 显示赚更多弹窗
     */
    public void showEarmMoreDialog(Activity activity, EarnMoreDialog.OnEarmMoreDialogDialogCallback callback) {
        // Unlike the reward methods, the activity is not checked before the request; it is read
        // only when the answer arrives. The caller's callback only receives onFail.
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                if (response.getError() || activity.isFinishing() || activity.isDestroyed()) {
                    if (callback != null) {
                        // An error response or a closed activity is reported as onFail with null,
                        // so the caller cannot tell it from a failure that has a message.
                        callback.onFail(null);
                    }
                    return;
                }
                EarnMoreListBean earnMoreListBean = response.getJavaBean(EarnMoreListBean.class);
                EarnMoreBean earnMoreBean = new EarnMoreBean();
                // Only the first list entry is used. When the list, its first entry or that entry's
                // funcList is absent, an empty EarnMoreBean is shown instead.
                if (earnMoreListBean != null && earnMoreListBean.getList() != null && earnMoreListBean.getList().size() > 0
                        && earnMoreListBean.getList().get(0) != null && earnMoreListBean.getList().get(0).funcList != null) {
                    //去除被禁用的icon
                    Iterator<EarnMoreBean.EarnMoreBeanItem> itemIterator = earnMoreListBean.getList().get(0).getFuncList().listIterator();
                    while (itemIterator.hasNext()) {
                        EarnMoreBean.EarnMoreBeanItem item = itemIterator.next();
                        // An entry is removed when its funcOpt is itself disabled, or when it is
                        // NOVICE_RED and the "noNewRedPacket" item is disabled. For example, a
                        // NOVICE_RED entry is dropped once noNewRedPacket is disabled, even if
                        // NOVICE_RED is not. Removal edits the response list in place.
                        if (RiskManager.getInstance().isItemDisabled(item.getFuncOpt())
                                || (RiskManager.getInstance().isItemDisabled("noNewRedPacket") && "NOVICE_RED".equals(item.getFuncOpt()))) {
                            itemIterator.remove();
                        }
                    }
                    // The filtered first entry replaces the empty bean; if filtering removes every
                    // item, the dialog gets an empty funcList.
                    earnMoreBean = earnMoreListBean.getList().get(0);
                }
                // The dialog gets its own callback whose methods do nothing, so the caller's
                // callback hears nothing about showing or dismissal.
                EarnMoreDialog earnMoreDialog = new EarnMoreDialog(activity, earnMoreBean, new EarnMoreDialog.OnEarmMoreDialogDialogCallback() {
                    @Override
                    public void onShow(EarnMoreBean bean) {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
                // This dialog skips DialogQueueManager and opens at once.
                earnMoreDialog.show();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                if (callback != null) {
                    callback.onFail(message);
                }
            }
        };
        Map params = new HashMap<>();
        // The cateKey value chooses which function-entry group funcEntry returns.
        params.put("cateKey", "earn_more");
        TaskManager.getInstance().executeSingleTask(new Worker() {
            @Override
            public void work(Object... os) {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class).funcEntry(HttpParamsUtil.getHttpParams(params)), commonObserver);
            }
        });
    }

    /**
     * The callback may be null; each call on it is guarded. As with the earn-more dialog, the
     * activity is checked only after the answer arrives.
     */
    public void showSplashNoticeDialog(Activity activity, OnSplashNoticeDialogCallback callback) {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                // Errors, a missing notice, a finished activity and request failures all end in
                // onNoNotice, which tells the caller no dialog will appear.
                if (response.getError()) {
                    if (callback != null) {
                        callback.onNoNotice();
                    }
                    return;
                }
                UserNoticeBean splashBean = response.getJavaBean(UserNoticeBean.class);
                if (splashBean == null || activity.isFinishing() || activity.isDestroyed()) {
                    if (callback != null) {
                        callback.onNoNotice();
                    }
                    return;
                }
                SplashNoticeDialog splashDialog = new SplashNoticeDialog(activity, splashBean);
                // Three exits: "not notice" and close report a stat and then call onDialogDismiss,
                // while a picture click opens a function instead.
                splashDialog.setClickListener(new SplashNoticeDialog.DialogClickListener() {
                    @Override
                    public void onClickNotNotice() {
                        splashDialog.dismiss();
                        // The not-notice button reports type 1 with the notice id. onDialogDismiss
                        // waits for that request and fires whether it succeeds or fails.
                        reportNoticeStat(1, splashBean.getId(), new DataApi.ReportNoticeCallBack() {
                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    callback.onDialogDismiss();
                                }
                            }

                            @Override
                            public void onFail(String message) {
                                if (callback != null) {
                                    callback.onDialogDismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onClickClose() {
                        splashDialog.dismiss();
                        // The close button reports type 0. Because the dismissal callback follows
                        // the report, the caller hears it only after a network round trip.
                        reportNoticeStat(0, splashBean.getId(), new DataApi.ReportNoticeCallBack() {
                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    callback.onDialogDismiss();
                                }
                            }

                            @Override
                            public void onFail(String message) {
                                if (callback != null) {
                                    callback.onDialogDismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onClickPic(UserNoticeBean splashBean) {
                        splashDialog.dismiss();
                        QuickManager.INSTANCE.start(activity, splashBean.getFuncType(), splashBean.getFuncOpt(), splashBean.getFuncParam());
                    }
                });
                splashDialog.show();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                if (callback != null) {
                    callback.onNoNotice();
                }
            }
        };
        TaskManager.getInstance().executeSingleTask(new Worker() {
            @Override
            public void work(Object... os) {
                // The splash request sends no fields of its own, so null is passed to
                // HttpParamsUtil.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class).getSplashNotice(HttpParamsUtil.getHttpParams(null)), commonObserver);
            }
        });
    }

    /**
     * 上报埋点
     */
    public void reportNoticeStat(int splashType, int splashMsgId, DataApi.ReportNoticeCallBack callBack) {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                if (!response.getError()) {
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } else {
                    if (callBack != null) {
                        // An error response reaches onFail with the server's message, the same
                        // path a failed request takes with its own message.
                        callBack.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                if (callBack != null) {
                    callBack.onFail(message);
                }
            }
        };
        Map params = new HashMap<>();
        params.put("type", splashType);
        params.put("splashMsgId", splashMsgId);
        TaskManager.getInstance().executeSingleTask(new Worker() {
            @Override
            public void work(Object... os) {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class).reportNoticeStat(HttpParamsUtil.getHttpParams(params)), commonObserver);
            }
        });
    }

}
