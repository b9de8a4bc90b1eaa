/*
 * Keeps ad error records in this channel's cache file and tries to send them. Each record is an
 * AdErrorInfo as a JSON object with a "type" field added. The class is a lazily built singleton.
 */
package com.hz.ad.sdk.stat;

import com.hz.ad.sdk.stat.base.FileStatManager;
import com.hz.ad.sdk.stat.bean.AdErrorInfo;
import com.hz.sdk.core.json.JSON;
import com.hz.sdk.core.utils.LogUtils;

import org.json.JSONObject;

/**
 * @Description: 广告错误统计
 */
public class AdErrorManager extends FileStatManager {

    private static AdErrorManager instance;

    /**
     * synchronized, so two threads calling at once still build only one instance.
     */
    public static synchronized AdErrorManager getInstance() {
        if (null == instance) {
            instance = new AdErrorManager();
        }
        return instance;
    }

    /**
     * @param type 0 for an ad error, 1 for a voice ad error; sent as the record's "type"
     */
    public void request(int type, AdErrorInfo adErrorInfo) {
        // A conversion or put failure is only logged, and the record is then not saved.
        try {
            JSONObject record = JSON.toJSONObject(adErrorInfo);
            record.put("type", type);
            save(record.toString());
        } catch (Throwable tr) {
            LogUtils.e("[stat] ad error record fail", tr);
        }
    }

    @Override
    protected String getAction() {
        return "/ad/api/wz/pad/ad-error";
    }

    @Override
    protected int getStatType() {
        // The stat type number for this channel. Each stat channel shown returns a different
        // number.
        return 5;
    }
}
