/*
 * Entry points the host calls for notices, real-name checks, the single-activity status and the
 * cached dynamic config. Each network method builds parameters with HttpParamsUtil and runs a
 * CoreService call through HttpClient. It then checks the server's error flag before mapping the
 * data with getJavaBean. An error flag and a transport failure both end in the callback's onFail
 * with a message. The config getters make no request; they read what ConfigManager last stored.
 */
package com.hz.wzsdk.core.api;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtil;
import com.hz.wzsdk.core.bll.ConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dialog.UserNoticeBean;
import com.hz.wzsdk.core.entity.realname.RealNameBean;
import com.hz.wzsdk.core.httpservice.CoreService;

import java.util.HashMap;
import java.util.Map;

/**
 * The data calls the host makes, each answering through a callback interface nested here.
 */
public class DataApi {

    /**
     * Holds no state; the singleton only groups the calls.
     */
    private static final DataApi instance = new DataApi();

    public static DataApi getInstance() {
        return instance;
    }

    public interface ReportNoticeCallBack {
        void onSuccess();

        void onFail(String message);
    }

    public interface SplashNoticeCallBack {
        void onSplashNotice(UserNoticeBean userNoticeBean);

        void onFail(String message);
    }

    public interface IsRealNameCallBack {
        void onRealName(RealNameBean realNameBean);

        void onFail(String message);
    }

    public interface RealNameAuthCallBack {
        void onSuccess();

        void onFail(String message);
    }

    /**
     * Exactly one of the four methods is called for each check.
     */
    public interface OnCheckSingleActivityCallback {
        void enabled();

        void disable();

        void close();

        void onFail(String errorMsg);
    }

    /**
     * The last dynamic config the server gave; null before its first answer.
     */
    public NewDynamicConfig getDynamicConfig() {
        // Reads ConfigManager's cached value; no request is made.
        return ConfigManager.getInstance().getDynamicConfig();
    }

    public NewDynamicConfig.MistakeTouchConf getMistakeTouchConf() {
        NewDynamicConfig config = getDynamicConfig();
        // Null when no dynamic config has arrived yet, or when the config has no mistake-touch
        // part.
        return config != null ? config.getMistakeTouchConf() : null;
    }

    public void getSplashNotice(SplashNoticeCallBack callBack) {
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class).getSplashNotice(HttpParamsUtil.getHttpParams(null)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                // The server answered but flagged an error, so its message goes to onFail and no
                // bean is built.
                if (response.getError()) {
                    callBack.onFail(response.getMsg());
                    return;
                }
                // The notice bean is passed on as getJavaBean returns it, with no check here.
                UserNoticeBean userNoticeBean = response.getJavaBean(UserNoticeBean.class);
                callBack.onSplashNotice(userNoticeBean);
            }

            @Override
            public void onFail(String message) {
                callBack.onFail(message);
            }
        });
    }

    public void reportSplashNoticeStat(int noticeId, int statType, ReportNoticeCallBack callBack) {
        // DialogManager takes statType before noticeId, the reverse of this method's parameter
        // order.
        DialogManager.getInstance().reportNoticeStat(statType, noticeId, callBack);
    }

    public void isRealName(IsRealNameCallBack callBack) {
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class).getRealName(HttpParamsUtil.getHttpParams(null)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                if (response.getError()) {
                    callBack.onFail(response.getMsg());
                    return;
                }
                RealNameBean realNameBean = response.getJavaBean(RealNameBean.class);
                callBack.onRealName(realNameBean);
            }

            @Override
            public void onFail(String message) {
                callBack.onFail(message);
            }
        });
    }

    /**
     * The id argument is sent under the key idCard.
     */
    public void certification(String name, String id, RealNameAuthCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("idCard", id);
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class).certification(HttpParamsUtil.getHttpParams(params)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                if (response.getError()) {
                    callBack.onFail(response.getMsg());
                    return;
                }
                // Success carries no data; any answer without the error flag counts as verified.
                callBack.onSuccess();
            }

            @Override
            public void onFail(String message) {
                callBack.onFail(message);
            }
        });
    }

    /**
     * The server's status: 1 enabled, 0 disabled (the day's rounds are used), anything else closed.
     */
    public void checkSingleActivity(OnCheckSingleActivityCallback callBack) {
        // Status 1 calls enabled, status 0 calls disable, and any other value, such as 2 or -1,
        // calls close.
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class).checkSingleActivity(HttpParamsUtil.getHttpParams(null)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                if (response.getError()) {
                    callBack.onFail(response.getMsg());
                    return;
                }
                SingleActivityStatus singleActivityStatus = response.getJavaBean(SingleActivityStatus.class);
                if (singleActivityStatus.status == 1) {
                    callBack.enabled();
                } else if (singleActivityStatus.status == 0) {
                    callBack.disable();
                } else {
                    callBack.close();
                }
            }

            @Override
            public void onFail(String message) {
                callBack.onFail(message);
            }
        });
    }

    /**
     * Holds only the status read from the answer's data by getJavaBean.
     */
    private static class SingleActivityStatus {
        int status;
    }
}
