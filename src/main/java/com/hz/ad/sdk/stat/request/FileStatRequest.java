/*
 * FileStatManager builds one per send with its action path and the cached records. The records go
 * out encrypted under the "data" key, alongside the common params.
 */
package com.hz.ad.sdk.stat.request;

import android.text.TextUtils;

import com.hz.sdk.core.net.BaseRequest;

import java.util.List;
import java.util.Map;

/**
 * Sends a stat cache file's records, each a JSON object, as one encrypted JSON array.
 */
public class FileStatRequest extends BaseRequest {

    private String action;
    private List<String> logs;

    public FileStatRequest(String action, List<String> logs) {
        this.action = action;
        this.logs = logs;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> commonParams = getCommonParams();
        // Each log is already a JSON object, so joining them with commas inside brackets makes a
        // JSON array. For example, {"a":1} and {"b":2} give [{"a":1},{"b":2}]. An empty list would
        // give [], but FileStatManager never sends one.
        commonParams.put("data", getEncryptData("[" + TextUtils.join(",", logs) + "]", "YOUR_ENCRYPT_KEY"));
        return commonParams;
    }

    @Override
    public String getAction() {
        // The server path posted to, for example "/ad/api/wz/pad/ad-show".
        return action;
    }
}
