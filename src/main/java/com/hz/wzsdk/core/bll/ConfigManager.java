package com.hz.wzsdk.core.bll;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtil;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.httpservice.CoreService;

/**
 * The server's static config; its defaults stand until the start's request is answered.
 */
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    private volatile StaticConfig mStaticConfig = new StaticConfig();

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
                StaticConfig config = response.getError() ? null : response.getJavaBean(StaticConfig.class);
                if (config != null) {
                    mStaticConfig = config;
                }
            }
        });
    }

    public static class StaticConfig {
        // ms between two reward videos of one place
        private long videoIntervalTime = 30000;

        public long getVideoIntervalTime() {
            return videoIntervalTime;
        }
    }
}
