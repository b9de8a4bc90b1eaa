/*
 * Exposes data from the SDK's DataApi, RiskManager and HTTP services to the Cocos JS side. Plain
 * getters return values directly, with getDynamicConfig reduced to JSON of only its game power and
 * game video parts. Asynchronous calls answer by evaluating a JS call to a registered callback
 * name, passing JSON, null, no argument, or an escaped single-quoted error message. The
 * constructor registers the instance on the default EventBus, so each helper also forwards every
 * NewDynamicConfig event to DynamicChangeCallback on the main thread; nothing in this class
 * unregisters it.
 */
package com.selsanix.cocos.creator.bridge.data;

import com.hz.lib.xutil.net.JsonUtil;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtil;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.dynamic.entity.GameDynamicConfig;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dialog.UserNoticeBean;
import com.hz.wzsdk.core.entity.realname.RealNameBean;
import com.hz.wzsdk.ui.entity.home.discover.DiscoverDynamicRankBean;
import com.hz.wzsdk.ui.httpservice.HzwzService;
import com.selsanix.cocos.creator.bridge.utils.BaseHelper;
import com.selsanix.cocos.creator.bridge.utils.JSPluginUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数据相关的 请求一律 添加 callback？onSuccess：onFail 格式
 * 属于直接同步返回数据的可以直接返回数据
 */
public class HZWzDataHelper extends BaseHelper {

    public HZWzDataHelper() {
        EventBus.getDefault().register(this);
    }

    /**
     * 获取配置相关
     * {@link DataApi}
     */
    public String getDynamicConfig() {
        // Returns "" when there is no config or when both game parts are missing.
        return getGameCfg(DataApi.getInstance().getDynamicConfig());
    }

    /**
     * Returned as the SDK object, not as JSON, unlike getDynamicConfig.
     */
    public NewDynamicConfig.MistakeTouchConf getMistakeTouchConf() {
        return DataApi.getInstance().getMistakeTouchConf();
    }

    /**
     * callback:UserDynamicCallback(${res})
     */
    public void getUserDynamic(int limit) {
        // Every outcome calls UserDynamicCallback at most once: the list as JSON on success,
        // otherwise null for a server error, a missing bean or list, or a failed request.
        CommonObserver<ResultBean> callback = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                // An error flag in the result is handled like a failed request, so JS receives
                // null either way.
                if (!response.getError()) {
                    DiscoverDynamicRankBean dynamicRankBean = response.getJavaBean(DiscoverDynamicRankBean.class);
                    if (dynamicRankBean != null && dynamicRankBean.getList() != null) {
                        if (hasCallbackName("UserDynamicCallback")) {
                            JSPluginUtil.evalString(getCallbackName("UserDynamicCallback") + "(" + GsonUtils.toJson(dynamicRankBean.getList()) + ");");
                        }
                    } else {
                        if (hasCallbackName("UserDynamicCallback")) {
                            JSPluginUtil.evalString(getCallbackName("UserDynamicCallback") + "(null);");
                        }
                    }
                } else {
                    if (hasCallbackName("UserDynamicCallback")) {
                        JSPluginUtil.evalString(getCallbackName("UserDynamicCallback") + "(null);");
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                if (hasCallbackName("UserDynamicCallback")) {
                    JSPluginUtil.evalString(getCallbackName("UserDynamicCallback") + "(null);");
                }
            }
        };
        // Always requests the first page with limit as its size, so limit 10 yields at most the
        // first 10 entries; targetAppId and groupType stay 0.
        Map<String, Object> params = new HashMap<>();
        params.put("targetAppId", 0);
        params.put("pageSize", limit);
        params.put("pageNum", 1);
        params.put("groupType", 0);

        // The raw map is wrapped by HttpParamsUtil before sending, so these keys are only part of
        // the final request parameters.
        Map<String, Object> httpParams = HttpParamsUtil.getHttpParams(params);
        HzwzService service = HttpClient.INSTANCE.getService(HzwzService.class);
        HttpClient.INSTANCE.execute(service.getDiscoverList(httpParams), callback);
    }

    /**
     * Copies only gamepower and gamevideo into a new GameDynamicConfig; if just one of them is
     * null it stays null inside the JSON.
     */
    private String getGameCfg(NewDynamicConfig cfg) {

        // The empty result matters to callers that paste it into JS: onEventCallback then
        // evaluates "name();", so JS receives undefined.
        if (cfg == null) return "";

        if (cfg.getGamepower() == null && cfg.getGamevideo() == null) {
            return "";
        }
        GameDynamicConfig gameDynamicConfig = new GameDynamicConfig();
        gameDynamicConfig.setGamepower(cfg.getGamepower());
        gameDynamicConfig.setGamevideo(cfg.getGamevideo());

        return JsonUtil.toJson(gameDynamicConfig);
    }

    /**
     * Escapes a message for use inside a single-quoted JS string literal.
     */
    private static String escapeJs(String message) {
        // The returned text goes between single quotes, so a null message reaches JS as the string
        // 'null', not as null.
        if (message == null) {
            return "null";
        }
        // Backslashes are doubled first so the backslashes added by later steps are not doubled
        // again; for example it's becomes it\'s and a\b becomes a\\b, while U+2028 and U+2029 are
        // escaped because they end a string literal in older JS engines.
        return message.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }


    /**
     * 广告是否关闭
     * {@link RiskManager}
     */
    public boolean getAdDisable() {
        // A direct pass-through with no caching, so each call reads the risk state again.
        return RiskManager.getInstance().appInOtherAdDisable();
    }

    /**
     * 获取开屏弹框
     * {@link DataApi}
     */
    public void getSplashNotice() {
        // A null notice is reported through the success callback with null; only SDK failures
        // reach SplashNoticeCallbackFail.
        DataApi.getInstance().getSplashNotice(new DataApi.SplashNoticeCallBack() {
            @Override
            public void onSplashNotice(UserNoticeBean userNoticeBean) {
                if (userNoticeBean != null) {
                    if (hasCallbackName("SplashNoticeCallbackSuccess")) {
                        JSPluginUtil.evalString(getCallbackName("SplashNoticeCallbackSuccess") + "(" + GsonUtils.toJson(userNoticeBean) + ");");
                    }
                } else {
                    if (hasCallbackName("SplashNoticeCallbackSuccess")) {
                        JSPluginUtil.evalString(getCallbackName("SplashNoticeCallbackSuccess") + "(null);");
                    }
                }
            }

            @Override
            public void onFail(String message) {
                if (hasCallbackName("SplashNoticeCallbackFail")) {
                    // The message is escaped because it is placed inside a single-quoted JS
                    // literal.
                    JSPluginUtil.evalString(getCallbackName("SplashNoticeCallbackFail") + "('" + escapeJs(message) + "');");
                }
            }
        });
    }


    /**
     * 开屏弹框上报
     * {@link DataApi}
     *
     * @param noticeId 弹框id
     * @param statType 类型
     */
    public void reportSplashNoticeStat(int noticeId, int statType) {
        // Both ids are forwarded unchanged; JS learns the outcome only through the two report
        // callbacks.
        DataApi.getInstance().reportSplashNoticeStat(noticeId, statType, new DataApi.ReportNoticeCallBack() {
            @Override
            public void onSuccess() {
                if (hasCallbackName("ReportNoticeCallbackSuccess")) {
                    JSPluginUtil.evalString(getCallbackName("ReportNoticeCallbackSuccess") + "();");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (hasCallbackName("ReportNoticeCallbackFail")) {
                    JSPluginUtil.evalString(getCallbackName("ReportNoticeCallbackFail") + "('" + escapeJs(errorMsg) + "');");
                }
            }
        });
    }

    /**
     * 是否实名认证(用户)
     * {@link DataApi}
     */
    public void isRealName() {
        // As with the splash notice, a null result goes to the success callback with null rather
        // than to the fail callback.
        DataApi.getInstance().isRealName(new DataApi.IsRealNameCallBack() {
            @Override
            public void onRealName(RealNameBean realNameBean) {
                if (realNameBean != null) {
                    if (hasCallbackName("IsRealNameCallbackSuccess")) {
                        JSPluginUtil.evalString(getCallbackName("IsRealNameCallbackSuccess") + "(" + GsonUtils.toJson(realNameBean) + ");");
                    }
                } else {
                    if (hasCallbackName("IsRealNameCallbackSuccess")) {
                        JSPluginUtil.evalString(getCallbackName("IsRealNameCallbackSuccess") + "(null);");
                    }
                }
            }

            @Override
            public void onFail(String message) {
                if (hasCallbackName("IsRealNameCallbackFail")) {
                    JSPluginUtil.evalString(getCallbackName("IsRealNameCallbackFail") + "('" + escapeJs(message) + "');");
                }
            }
        });
    }


    /**
     * 实名认证
     * {@link DataApi}
     */
    public void certification(String name, String id) {
        // Name and id are passed to DataApi as given; no checks are made here.
        DataApi.getInstance().certification(name, id, new DataApi.RealNameAuthCallBack() {
            @Override
            public void onSuccess() {
                if (hasCallbackName("RealNameAuthCallbackSuccess")) {
                    JSPluginUtil.evalString(getCallbackName("RealNameAuthCallbackSuccess") + "();");
                }
            }

            @Override
            public void onFail(String message) {
                if (hasCallbackName("RealNameAuthCallbackFail")) {
                    JSPluginUtil.evalString(getCallbackName("RealNameAuthCallbackFail") + "('" + escapeJs(message) + "');");
                }
            }
        });
    }

    /**
     * Each of the four outcomes maps to its own callback name, and only the failure one carries an
     * argument.
     */
    public void checkSingleActivity() {
        DataApi.getInstance().checkSingleActivity(new DataApi.OnCheckSingleActivityCallback() {
            @Override
            public void enabled() {
                if (hasCallbackName("SingleActivityEnable")) {
                    JSPluginUtil.evalString(getCallbackName("SingleActivityEnable") + "();");
                }
            }

            @Override
            public void disable() {
                if (hasCallbackName("SingleActivityDisable")) {
                    JSPluginUtil.evalString(getCallbackName("SingleActivityDisable") + "();");
                }
            }

            @Override
            public void close() {
                if (hasCallbackName("SingleActivityClose")) {
                    JSPluginUtil.evalString(getCallbackName("SingleActivityClose") + "();");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (hasCallbackName("SingleActivityFail")) {
                    JSPluginUtil.evalString(getCallbackName("SingleActivityFail") + "('" + escapeJs(errorMsg) + "');");
                }
            }
        });
    }

    /**
     * 获取到回调 NewDynamicConfig 类型
     * DynamicChangeCallback（${data}）
     * 每次是 NewDynamicConfig 类型数据 ，本端解析
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallback(Object event) {
        // Events of any other type are ignored, and the config is serialized only when
        // DynamicChangeCallback is registered.
        if (event instanceof NewDynamicConfig) {
            NewDynamicConfig dynamicConfig = (NewDynamicConfig) event;
            if (hasCallbackName("DynamicChangeCallback")) {
                String gameCfg = getGameCfg(dynamicConfig);
                // A config with both game parts null becomes "name();", so JS must treat a missing
                // argument as no game config.
                JSPluginUtil.evalString(getCallbackName("DynamicChangeCallback") + "(" + gameCfg + ");");
            }
        }
    }


}
