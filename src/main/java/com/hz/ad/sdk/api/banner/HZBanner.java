/*
 * Load, show and destroy a banner, with events going to an OnHZBannerWarpperListener.
 */
package com.hz.ad.sdk.api.banner;

import android.view.View;

import com.hz.ad.sdk.warpper.OnHZBannerWarpperListener;

public interface HZBanner {

    void load();

    void setListener(OnHZBannerWarpperListener listener);

    void destroy();

    View getBannerView();
}
