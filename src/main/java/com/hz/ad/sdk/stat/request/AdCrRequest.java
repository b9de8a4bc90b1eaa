/*
 * Builds the check request for a shown ad. The ad type, ad identifier, optional position, uuid and
 * close flag are added to the common encrypted parameters, serialized to JSON and logged in plain
 * form. The result is then encrypted and sent under the "data" key alongside the unencrypted
 * common parameters.
 */
package com.hz.ad.sdk.stat.request;

import com.hz.sdk.core.net.BaseRequest;
import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class AdCrRequest extends BaseRequest {

    private String adp;
    private int adType;
    private float x;
    private float y;
    private String uuid;
    private int closeFlag;

    public AdCrRequest(int adType, String adp, float x, float y, String uuid, int closeFlag) {
        this.adType = adType;
        this.adp = adp;
        this.x = x;
        this.y = y;
        this.uuid = uuid;
        this.closeFlag = closeFlag;
    }


    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> commonParams = getCommonParams();
        Map<String, Object> commonEncryptParams = getCommonEncryptParams();
        commonEncryptParams.put("adType", adType);
        commonEncryptParams.put("adp", adp);
        // The position is sent only when at least one coordinate is positive, and each value is
        // truncated toward zero; x 12.7 and y 0 become x 12 and y 0.
        if (x > 0 || y > 0) {
            commonEncryptParams.put("x", (int) x);
            commonEncryptParams.put("y", (int) y);
        }
        commonEncryptParams.put("uuid", uuid);
        commonEncryptParams.put("closeFlag", closeFlag);
        JSONObject jsonObject = new JSONObject(commonEncryptParams);
        String data = jsonObject.toString();
        LogUtils.d("[" + AdCrRequest.class.getSimpleName() + "] ," + getUrl() + " data: " + data);
        // The encrypted string carries the whole payload; only commonParams plus this data entry
        // leave the method.
        String encryptData = getEncryptData(data, "YOUR_ENCRYPT_KEY");
        commonParams.put("data", encryptData);
        return commonParams;
    }

    @Override
    public String getAction() {
        return "/ad/api/wz/pad/capt/check";
    }

}
