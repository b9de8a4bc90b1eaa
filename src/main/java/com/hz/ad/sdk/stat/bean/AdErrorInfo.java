/*
 * Carries one ad error report as an object mapped to JSON through JField names. Unlike AdBizInfo,
 * it is not a Room entity.
 */
package com.hz.ad.sdk.stat.bean;

import com.hz.sdk.core.json.JField;
import com.hz.sdk.core.json.JObject;

public class AdErrorInfo extends JObject {
    @JField(name = "timestamp")
    public long timestamp;
    @JField(name = "adSource")
    public String adSource;
    @JField(name = "adSpaceType")
    public String adSpaceType;
    @JField(name = "placeId")
    public String placeId;
    @JField(name = "errorType")
    public String errorType;
    @JField(name = "errorCode")
    public String errorCode;
    @JField(name = "errorMsg")
    public String errorMsg;
    @JField(name = "adp")
    public String adp;
}
