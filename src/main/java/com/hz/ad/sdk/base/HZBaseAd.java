package com.hz.ad.sdk.base;

import android.app.Activity;

import com.hz.ad.sdk.bean.HZAdInfo;

/**
 * State shared by one network's ad: its info, and whether it is loaded and still usable.
 */
public abstract class HZBaseAd {

    protected Activity activity;
    protected HZAdInfo hzAdInfo;
    protected boolean isLoaded;
    protected boolean isVaild = true;

    public HZBaseAd(Activity activity, String unitId, int adType, String slotId) {
        this.activity = activity;
        hzAdInfo = new HZAdInfo(unitId, adType);
        hzAdInfo.setHzPlaceId(slotId);
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public boolean isVaild() {
        return isVaild;
    }

    public void destroy() {
        isLoaded = false;
    }
}
