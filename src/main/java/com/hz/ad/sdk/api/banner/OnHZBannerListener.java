/*
 * Callbacks for a banner's life: loaded, shown with its HZAdInfo, clicked, closed, or failed to
 * show.
 */
package com.hz.ad.sdk.api.banner;

import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;

public interface OnHZBannerListener {

    void onBannerLoaded();

    void onBannerShown(HZAdInfo hzAdInfo);

    void onBannerClick();

    void onBannerClosed();

    void onBannerShowFailed(HZAdError error);
}
