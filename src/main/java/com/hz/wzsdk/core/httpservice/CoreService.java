/*
 * Declares the core's endpoints as a Retrofit interface that HttpClient.INSTANCE.getService turns
 * into a working client. Each call returns an RxJava Observable of the common ResultBean envelope,
 * and the caller unpacks it with getJavaBean. The paths have no leading slash, so Retrofit
 * resolves them against the client's base URL. Nothing is posted until the Observable is
 * subscribed, as HttpClient.INSTANCE.execute does in RewardNoticeDialog.
 */
package com.hz.wzsdk.core.httpservice;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.Map;

/**
 * The core's server calls: each posts its parameters as a JSON body.
 */
public interface CoreService {

    @POST("user/api/wz/video/watch-num")
    Observable<ResultBean> getVideoNum(@Body Map<String, Object> params);

    @POST("user/api/wz/config/static")
    Observable<ResultBean> getStaticConfig(@Body Map<String, Object> params);

    @POST("user/api/wz/reward/notice")
    Observable<ResultBean> rewardNotice(@Body Map<String, Object> params);

    /**
     * RewardNoticeDialog posts noticeId and sceneParam here, after passing them through
     * HttpParamsUtil.getHttpParams, and reads the data part as a BonusResultBean.
     */
    @POST("user/api/wz/reward/bonus")
    Observable<ResultBean> getBonus(@Body Map<String, Object> params);

    @POST("user/api/wz/reward/single-activity")
    Observable<ResultBean> singleActivityReward(@Body Map<String, Object> params);

    @POST("user/api/wz/reward/report")
    Observable<ResultBean> reportReward(@Body Map<String, Object> params);

    @POST("user/api/wz/func/entry")
    Observable<ResultBean> funcEntry(@Body Map<String, Object> params);

    @POST("user/api/wz/notice/splash")
    Observable<ResultBean> getSplashNotice(@Body Map<String, Object> params);

    @POST("user/api/wz/notice/stat")
    Observable<ResultBean> reportNoticeStat(@Body Map<String, Object> params);

    @POST("user/api/wz/config/dynamic")
    Observable<ResultBean> getDynamicConfig(@Body Map<String, Object> params);

    @POST("user/api/wz/user/real-name")
    Observable<ResultBean> getRealName(@Body Map<String, Object> params);

    @POST("user/api/wz/user/certification")
    Observable<ResultBean> certification(@Body Map<String, Object> params);

    @POST("user/api/wz/reward/single-activity/check")
    Observable<ResultBean> checkSingleActivity(@Body Map<String, Object> params);
}
