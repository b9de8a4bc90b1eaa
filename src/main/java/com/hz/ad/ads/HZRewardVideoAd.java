/*
 * Wraps one reward-video backend chosen at construction from the SDK's media setting and forwards
 * every call to it. The caller sets a listener, calls load, checks isLoaded or isVaild, then shows
 * the ad and finally destroys it. Every call does nothing, or returns false, when no backend was
 * chosen or after destroy. The listener passed in is wrapped together with the activity before it
 * reaches the backend, and load also records the load time in the shared statistics manager.
 */
package com.hz.ad.ads;

import android.app.Activity;

import com.hz.ad.sdk.api.reward.HZRewardVideo;
import com.hz.ad.sdk.api.reward.HZRewardVideoApi;
import com.hz.ad.sdk.api.reward.OnHZRewardVideoListener;
import com.hz.ad.sdk.gromore.GroMoreRewardVideoAd;
import com.hz.ad.sdk.stat.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnRewardVideoAd;
import com.hz.ad.sdk.warpper.OnHZRewardVideoWarpperListener;

public class HZRewardVideoAd implements HZRewardVideoApi {

    /**
     * Kept so setListener can pass it to the listener wrapper; the show(Activity) variants use
     * their own argument instead.
     */
    private Activity activity;

    HZRewardVideo mHZRewardVideoApi;

    public HZRewardVideoAd(Activity activity, String placeId) {
        // Defaults to an empty network type and step number 0.
        this(activity, placeId, "", 0);
    }

    public HZRewardVideoAd(Activity activity, String placeId, String networkType, int stepNum) {
        this.activity = activity;
        // If the media setting matches neither string, the field stays null and the whole object
        // silently does nothing.
        if (HZAdSdk.getMedia().equals("MEDIA_GRO_MORE")) {
            mHZRewardVideoApi = new GroMoreRewardVideoAd(activity, placeId, networkType, stepNum);
        } else if (HZAdSdk.getMedia().equals("MEDIA_TOP_ON")) {
            mHZRewardVideoApi = new TopOnRewardVideoAd(activity, placeId, networkType, stepNum);
        }
    }

    @Override
    public boolean isLoaded() {
        if (mHZRewardVideoApi != null) {
            return mHZRewardVideoApi.isLoaded();
        }
        return false;
    }

    @Override
    public boolean isVaild() {
        if (mHZRewardVideoApi != null) {
            return mHZRewardVideoApi.isVaild();
        }
        return false;
    }

    @Override
    public void destroy() {
        if (mHZRewardVideoApi != null) {
            mHZRewardVideoApi.destroy();
        }
        // Nulled after destroy so later calls take the null branches instead of reaching a
        // destroyed backend.
        mHZRewardVideoApi = null;
    }

    @Override
    public void load() {
        if (mHZRewardVideoApi != null) {
            mHZRewardVideoApi.load();
            // The timestamp is taken after load has been started, and only when a backend exists.
            AdBizStatManager.getInstance()
                    .setLoadRewardVideoTime(System.currentTimeMillis());
        }
    }

    @Override
    public void setListener(OnHZRewardVideoListener listener) {
        if (mHZRewardVideoApi != null) {
            // A new wrapper is made on every call, so calling again replaces the listener the
            // backend holds.
            mHZRewardVideoApi.setListener(new OnHZRewardVideoWarpperListener(activity, listener));
        }
    }

    @Override
    public void show() {
        if (mHZRewardVideoApi != null) {
            mHZRewardVideoApi.show();
        }
    }

    @Override
    public void show(String showScene) {
        if (mHZRewardVideoApi != null) {
            mHZRewardVideoApi.show(showScene);
        }
    }

    @Override
    public void show(Activity activity) {
        if (mHZRewardVideoApi != null) {
            mHZRewardVideoApi.show(activity);
        }
    }

    @Override
    public void show(Activity activity, String showScene) {
        if (mHZRewardVideoApi != null) {
            mHZRewardVideoApi.show(activity, showScene);
        }
    }
}
