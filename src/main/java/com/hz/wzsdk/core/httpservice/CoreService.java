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
}
