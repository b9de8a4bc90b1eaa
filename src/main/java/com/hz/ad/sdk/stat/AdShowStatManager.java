/*
 * Posts ad show records from this channel's cache file. It adds no records of its own, so upload()
 * only flushes what is already stored. The class is a lazily built singleton.
 */
package com.hz.ad.sdk.stat;

import com.hz.ad.sdk.stat.base.FileStatManager;

/**
 * @Description: 广告展示统计
 */
public class AdShowStatManager extends FileStatManager {

    private static AdShowStatManager instance;

    public static synchronized AdShowStatManager getInstance() {
        if (null == instance) {
            instance = new AdShowStatManager();
        }
        return instance;
    }

    /**
     * Sends what the cache file holds.
     */
    public void upload() {
        // init() comes first, in the same order save() uses in FileStatManager.
        init();
        trySendStatInfo();
    }

    @Override
    protected String getAction() {
        return "/ad/api/wz/pad/ad-show";
    }

    @Override
    protected int getStatType() {
        // The stat type number for this channel. Each stat channel shown returns a different
        // number.
        return 6;
    }
}
