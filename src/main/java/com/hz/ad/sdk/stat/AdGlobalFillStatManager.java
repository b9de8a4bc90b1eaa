/*
 * Keeps global fill stats, each an AdBizInfo written as JSON, in this channel's cache file and
 * tries a send after each save. The class is a lazily built singleton.
 */
package com.hz.ad.sdk.stat;

import com.hz.ad.sdk.stat.base.FileStatManager;
import com.hz.ad.sdk.stat.bean.AdBizInfo;
import com.hz.sdk.core.json.JSON;

/**
 * @Description: 广告全局填充统计
 */
public class AdGlobalFillStatManager extends FileStatManager {

    private static AdGlobalFillStatManager instance;

    /**
     * synchronized, so two threads calling at once still build only one instance.
     */
    public static synchronized AdGlobalFillStatManager getInstance() {
        if (null == instance) {
            instance = new AdGlobalFillStatManager();
        }
        return instance;
    }

    public void request(AdBizInfo adBizInfo) {
        save(JSON.toJSONString(adBizInfo));
    }

    @Override
    protected String getAction() {
        return "/ad/api/wz/pad/global-fill-stat";
    }

    @Override
    protected int getStatType() {
        // The stat type number for this channel. Each stat channel shown returns a different
        // number.
        return 4;
    }
}
