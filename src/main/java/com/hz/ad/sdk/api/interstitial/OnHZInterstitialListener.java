/*
 * Callbacks for an interstitial's events. GroMoreInterstitialAd calls onInterstitialEnd and then
 * onInterstitialClosed when the ad is closed.
 */
package com.hz.ad.sdk.api.interstitial;

import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;

public interface OnHZInterstitialListener {

    void onInterstitialLoaded();

    void onSkip();

    void onInterstitialShown(HZAdInfo hzAdInfo);

    void onInterstitialClicked();

    void onInterstitialLoadFailed(HZAdError error);

    void onInterstitialShowFailed(HZAdError error);

    void onInterstitialEnd();

    void onInterstitialClosed();
}
