/*
 * Declares the page endpoints as a Retrofit interface whose calls return Observables of the
 * ResultBean envelope. The paths have no leading slash, so they resolve against the client's base
 * URL, and each body is the posted parameter map.
 */
package com.hz.wzsdk.ui.httpservice;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.Map;

/**
 * The pages' server calls: each posts its parameters as a JSON body.
 */
public interface HzwzService {

    @POST("user/api/wz/user/user-info")
    Observable<ResultBean> getUserInfo(@Body Map<String, Object> params);

    @POST("user/api/wz/gold/exchange-cfg")
    Observable<ResultBean> getExchangeGoldCfg(@Body Map<String, Object> params);

    @POST("user/api/wz/gold/exchange")
    Observable<ResultBean> exchangeGold(@Body Map<String, Object> params);

    @POST("user/api/wz/gold/exchange-record")
    Observable<ResultBean> getGoldExchangeRecordList(@Body Map<String, Object> params);

    @POST("user/api/wz/discover/dynamic")
    Observable<ResultBean> getDiscoverList(@Body Map<String, Object> params);
}
