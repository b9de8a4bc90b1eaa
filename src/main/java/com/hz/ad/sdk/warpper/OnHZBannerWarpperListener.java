/*
 * Passes banner callbacks to the caller's listener, which may be null, and records a stat for each
 * show, each counted click and each close, plus an error stat for a failed show. The ad handed to
 * onBannerShown is kept, and the later click, close and failure stats all report it.
 */
package com.hz.ad.sdk.warpper;

import com.hz.ad.sdk.api.banner.OnHZBannerListener;
import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.ad.sdk.stat.HZAdStat;

/**
 * Wraps the caller's banner listener: forwards each callback and records the banner's ad stats.
 */
public class OnHZBannerWarpperListener {

    private OnHZBannerListener mListener;
    /**
     * Set only by onBannerShown, so it is null before the first show, and a click or close that
     * comes earlier is recorded with a null ad.
     */
    private HZAdInfo mHzAdInfo;

    public OnHZBannerWarpperListener(OnHZBannerListener mListener) {
        this.mListener = mListener;
    }

    public void onBannerLoaded() {
        if (mListener != null) {
            mListener.onBannerLoaded();
        }
    }

    public void onBannerShown(HZAdInfo hzAdInfo) {
        this.mHzAdInfo = hzAdInfo;
        HZAdStat.addAdStat("banner", hzAdInfo, "HZ_AD_STAT_NODE_SHOW", 0);
        if (mListener != null) {
            mListener.onBannerShown(hzAdInfo);
        }
    }

    public void onBannerClick(boolean isJavascript) {
        // A click flagged as coming from JavaScript still reaches the listener but adds no click
        // stat.
        if (!isJavascript) {
            HZAdStat.addAdStat("banner", mHzAdInfo, "HZ_AD_STAT_NODE_CLICK", 0);
        }
        if (mListener != null) {
            mListener.onBannerClick();
        }
    }

    public void onBannerClosed() {
        HZAdStat.addAdStat("banner", mHzAdInfo, "HZ_AD_STAT_NODE_CLOSE", 0);
        if (mListener != null) {
            mListener.onBannerClosed();
        }
    }

    public void onBannerShowFailed(HZAdError error) {
        if (mListener != null) {
            mListener.onBannerShowFailed(error);
        }
        // Before any show, both ids fall back to empty strings.
        String adp = mHzAdInfo != null ? mHzAdInfo.getNetworkPlacementId() : "";
        String hzPlaceId = mHzAdInfo != null ? mHzAdInfo.getHzPlaceId() : "";
        HZAdStat.adError("banner", adp, "", hzPlaceId, error);
    }
}
