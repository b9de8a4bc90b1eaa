/*
 * Wraps a GroMore mediation banner behind the HZBanner interface. The constructor creates the
 * GMBannerAd and attaches one event listener that forwards close, click, show and show-failure
 * events to the wrapper listener. load() either loads at once or waits for the SDK config
 * callback, and loadAd() caches the banner view so getBannerView() can hand it out. The inherited
 * isLoaded and isVaild flags are set by the load and show callbacks. Every forward checks the
 * wrapper listener for null and drops the event if it is missing, so setListener() should come
 * before load(); destroy() releases the SDK ad and clears all references.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.hz.ad.sdk.api.banner.HZBanner;
import com.hz.ad.sdk.base.HZBaseAd;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.ad.sdk.warpper.OnHZBannerWarpperListener;
import com.hz.sdk.core.utils.LogUtils;

/**
 * @Description: banner
 */
public class GroMoreBannerAd extends HZBaseAd implements HZBanner {

    private String TAG = "gromore[banenr]" + " ===>";
    private GMBannerAd mGMBannerAd;
    private OnHZBannerWarpperListener mHzBannerListener;
    private View mBannerView;

    public GroMoreBannerAd(Activity activity, String unitId, String slotId) {
        super(activity, unitId, HZAdType.BANNER.indexOf(), slotId);
        mGMBannerAd = new GMBannerAd(activity, unitId);
        // The event listener is attached once here, so it stays on the same GMBannerAd across
        // repeated load() calls.
        mGMBannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdOpened() {
                LogUtils.d(TAG, "[onAdOpened]");
            }

            @Override
            public void onAdLeftApplication() {
                LogUtils.d(TAG, "[onAdLeftApplication]");
            }

            @Override
            public void onAdClosed() {
                LogUtils.d(TAG, "[onAdClosed]");
                if (mHzBannerListener != null) mHzBannerListener.onBannerClosed();
            }

            @Override
            public void onAdClicked() {
                LogUtils.d(TAG, "[onAdClicked]");
                if (mHzBannerListener != null) mHzBannerListener.onBannerClick(false);
            }

            @Override
            public void onAdShow() {
                LogUtils.d(TAG, "[onAdShow] mHzBannerListener:" + mHzBannerListener);
                // Showing consumes the loaded ad: both flags are cleared so a banner already shown
                // is not reported as ready again.
                isLoaded = false;
                isVaild = false;
                // Show revenue is reported only when the SDK exposes a show eCPM object; without
                // it onBannerShown is never called for this show.
                if (null != mGMBannerAd && null != mGMBannerAd.getShowEcpm()) {
                    LogUtils.d(TAG, "getAdNetworkPlatformName==>" + mGMBannerAd.getShowEcpm().getAdNetworkPlatformName()
                            + "\ngetAdNetworkPlatformId==>" + mGMBannerAd.getShowEcpm().getAdNetworkPlatformId());
                    if (mHzBannerListener != null) {

                        // The pre-eCPM string is parsed as a double and divided by 100, e.g.
                        // "1250" becomes 12.5 and is stored as "12.5".
                        hzAdInfo.setEcpm(""+ Double.parseDouble(mGMBannerAd.getShowEcpm().getPreEcpm()) / 100.0);
                        hzAdInfo.setNetworkPlacementId(mGMBannerAd.getShowEcpm().getAdNetworkRitId());
                        hzAdInfo.setNetworkType(GroMoreNetwork.transform(mGMBannerAd.getShowEcpm().getAdNetworkPlatformName()));
                        mHzBannerListener.onBannerShown(hzAdInfo);
                    }
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                LogUtils.d(TAG, "[onAdShowFail] code:" + adError.code + "  msg:" + adError.message);
                isLoaded = false;
                isVaild = false;
                if (mHzBannerListener != null) {
                    // Show errors are converted to the HZ error type by GroMoreNetwork.toHZAdError
                    // before being forwarded.
                    mHzBannerListener.onBannerShowFailed(GroMoreNetwork.toHZAdError(adError));
                }
            }
        });
    }

    @Override
    public void load() {
        // When the config is not yet available, the config callback is registered and later calls
        // load() again, which then takes this branch.
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtils.d(TAG, "[load ad 当前config配置存在，直接加载广告]");
            loadAd();
        } else {
            LogUtils.d(TAG, "[load ad 当前config配置不存在，正在请求config配置....]");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadAd() {

        // Slot options are banner size 6, a 320x80 image size and a visible close button.
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(320, 80)
                .setAllowShowCloseBtn(true)
                .build();

        mGMBannerAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                LogUtils.d(TAG, "[onAdFailedToLoad] code:" + adError.code + "  msg:" + adError.message);
                isVaild = false;
                isLoaded = false;
                if (mHzBannerListener != null) {
                    // Load failures reach the wrapper through the same onBannerShowFailed callback
                    // used for show failures.
                    mHzBannerListener.onBannerShowFailed(GroMoreNetwork.toHZAdError(adError));
                }
            }

            @Override
            public void onAdLoaded() {
                LogUtils.d(TAG, "[onAdLoaded]");
                isLoaded = true;
                // The view is cached at load time; getBannerView() returns null before the first
                // successful load and after destroy().
                mBannerView = mGMBannerAd.getBannerView();
                if (mHzBannerListener != null) mHzBannerListener.onBannerLoaded();
            }
        });
    }

    @Override
    public void setListener(OnHZBannerWarpperListener listener) {
        mHzBannerListener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases whatever the banner still holds, shown or not; a second destroy() returns
        // right after super.destroy().
        if (mGMBannerAd == null) return;
        isVaild = false;
        mGMBannerAd.destroy();
        mGMBannerAd = null;
        mBannerView = null;
        mHzBannerListener = null;
    }

    @Override
    public View getBannerView() {
        // Returns the view cached in onAdLoaded, or null if no load has succeeded or destroy() has
        // run.
        return mBannerView;
    }

    /************************************************************************************************
     * GM Setting Config Callback
     ************************************************************************************************/

    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogUtils.d(TAG, "[load ad 在config 回调中加载广告]");
            // Re-enters load(), which now finds configLoadSuccess() true and calls loadAd().
            load();
        }
    };
}
