package com.hz.wzsdk.core.api;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtil;
import com.hz.wzsdk.core.bll.ConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dialog.UserNoticeBean;
import com.hz.wzsdk.core.entity.realname.RealNameBean;
import com.hz.wzsdk.core.httpservice.CoreService;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The data calls the host makes, each answering through a callback interface nested here.
 */
public class DataApi {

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
        return ConfigManager.getInstance().getDynamicConfig();
    }

    public NewDynamicConfig.MistakeTouchConf getMistakeTouchConf() {
        NewDynamicConfig config = getDynamicConfig();
        return config != null ? config.getMistakeTouchConf() : null;
    }

    public void getSplashNotice(SplashNoticeCallBack callBack) {
        execute(service().getSplashNotice(HttpParamsUtil.getHttpParams(null)), new Answer(callBack::onFail) {
            @Override
            void onData(ResultBean response) {
                callBack.onSplashNotice(response.getJavaBean(UserNoticeBean.class));
            }
        });
    }

    public void reportSplashNoticeStat(int noticeId, int statType, ReportNoticeCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", statType);
        params.put("splashMsgId", noticeId);
        execute(service().reportNoticeStat(HttpParamsUtil.getHttpParams(params)), new Answer(callBack::onFail) {
            @Override
            void onData(ResultBean response) {
                callBack.onSuccess();
            }
        });
    }

    public void isRealName(IsRealNameCallBack callBack) {
        execute(service().getRealName(HttpParamsUtil.getHttpParams(null)), new Answer(callBack::onFail) {
            @Override
            void onData(ResultBean response) {
                callBack.onRealName(response.getJavaBean(RealNameBean.class));
            }
        });
    }

    public void certification(String name, String id, RealNameAuthCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("idCard", id);
        execute(service().certification(HttpParamsUtil.getHttpParams(params)), new Answer(callBack::onFail) {
            @Override
            void onData(ResultBean response) {
                callBack.onSuccess();
            }
        });
    }

    /**
     * The server's status: 1 enabled, 0 disabled (the day's rounds are used), anything else closed.
     */
    public void checkSingleActivity(OnCheckSingleActivityCallback callBack) {
        execute(service().checkSingleActivity(HttpParamsUtil.getHttpParams(null)), new Answer(callBack::onFail) {
            @Override
            void onData(ResultBean response) {
                int status = response.getJavaBean(SingleActivityStatus.class).status;
                if (status == 1) {
                    callBack.enabled();
                } else if (status == 0) {
                    callBack.disable();
                } else {
                    callBack.close();
                }
            }
        });
    }

    private static class SingleActivityStatus {
        int status;
    }

    private static CoreService service() {
        return HttpClient.INSTANCE.getService(CoreService.class);
    }

    private static void execute(Observable<ResultBean> call, Answer answer) {
        HttpClient.INSTANCE.execute(call, answer);
    }

    interface Failure {
        void onFail(String message);
    }

    /**
     * A server answer: its data, or the server's message or the failure's.
     */
    private abstract static class Answer extends CommonObserver<ResultBean> {
        private final Failure failure;

        Answer(Failure failure) {
            this.failure = failure;
        }

        abstract void onData(ResultBean response);

        @Override
        public void onSuccess(ResultBean response) {
            if (response.getError()) {
                failure.onFail(response.getMsg());
            } else {
                onData(response);
            }
        }

        @Override
        public void onFail(String message) {
            failure.onFail(message);
        }
    }
}
