package com.hz.ad.sdk.stat.request;

import com.hz.ad.sdk.stat.bean.AdBizInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.net.BaseRequest;

import java.util.Map;

import org.json.JSONArray;

/**
 * Sends the records as a JSON array, encrypted under the "data" key beside the common params.
 */
public abstract class BizStatBaseRequest extends BaseRequest {

    private JSet<AdBizInfo> dataSet;

    public BizStatBaseRequest(JSet<AdBizInfo> dataSet) {
        this.dataSet = dataSet;
    }

    protected abstract JSONArray getJSONArray(JSet<AdBizInfo> dataSet) throws Throwable;

    /**
     * The stat's ad type name, e.g. "rewardedVideo", to its number; anything else gives 0.
     */
    protected int getAdType(String adType) {
        for (HZAdType type : HZAdType.values()) {
            if (type.getStatName().equals(adType)) {
                return type.indexOf();
            }
        }
        return 0;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> commonParams = getCommonParams();
        commonParams.put("data", getEncryptData(getJSONArray(dataSet).toString(), "YOUR_ENCRYPT_KEY"));
        return commonParams;
    }
}
