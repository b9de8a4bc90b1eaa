/*
 * Keeps the latest static and dynamic config from the server. Each request method fires one
 * CoreService call. Only an answer without the error flag that maps to a bean replaces the stored
 * value; a failed or flagged answer leaves the old one in place. Both fields are volatile, so a
 * value written in a callback is seen by readers on other threads.
 */
package com.hz.wzsdk.core.bll;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtil;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.httpservice.CoreService;

import org.greenrobot.eventbus.EventBus;

/**
 * The server's static config, whose defaults stand until the start's request is answered, and its
 * dynamic config, null until then; each new dynamic config is posted on EventBus.
 */
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    /**
     * Starts as a default instance, so getStaticConfig never returns null.
     */
    private volatile StaticConfig mStaticConfig = new StaticConfig();
    /**
     * Null until the first good answer to requestDynamicConfig.
     */
    private volatile NewDynamicConfig mDynamicConfig;

    public static ConfigManager getInstance() {
        return instance;
    }

    public StaticConfig getStaticConfig() {
        return mStaticConfig;
    }

    public void requestStaticConfig() {
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class)
                .getStaticConfig(HttpParamsUtil.getHttpParams(null)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                // An error flag counts the same as an empty answer: the current config is kept.
                StaticConfig config = response.getError() ? null : response.getJavaBean(StaticConfig.class);
                if (config != null) {
                    mStaticConfig = config;
                }
            }
        });
    }

    public NewDynamicConfig getDynamicConfig() {
        return mDynamicConfig;
    }

    /**
     * Each good answer replaces the whole config object; fields are not merged.
     */
    public void requestDynamicConfig() {
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class)
                .getDynamicConfig(HttpParamsUtil.getHttpParams(null)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                NewDynamicConfig config = response.getError() ? null : response.getJavaBean(NewDynamicConfig.class);
                if (config != null) {
                    mDynamicConfig = config;
                    // Posted after the field is set, so a subscriber that calls getDynamicConfig
                    // sees the new value.
                    EventBus.getDefault().post(config);
                }
            }
        });
    }

    /**
     * Its defaults apply until a static config answer replaces the whole object.
     */
    public static class StaticConfig {
        // ms between two reward videos of one place
        private long videoIntervalTime = 30000;

        public long getVideoIntervalTime() {
            return videoIntervalTime;
        }
    }
}
