/*
 * Sends one business-error report. reportBizError puts the five values into a map, HttpParamsUtil
 * builds the request body from that map, and HttpClient runs the POST through a ReportService
 * proxy. Nothing is returned to the caller.
 */
package com.hz.wzsdk.common.utils;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtil;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a business error (a request the server answered with its error flag) to the server.
 */
public class UrlReportUtils {

    interface ReportService {
        @POST("user/api/wz/report/biz-error")
        Observable<Object> reportBizError(@Body Map<String, Object> params);
    }

    public static void reportBizError(String url, int errCode, String msg, String page, String action) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("errCode", errCode);
        params.put("msg", msg);
        params.put("page", page);
        params.put("action", action);
        // The CommonObserver has no overrides here, so whether the report succeeds never reaches
        // the caller.
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ReportService.class)
                .reportBizError(HttpParamsUtil.getHttpParams(params)), new CommonObserver<Object>());
    }
}
