/*
 * Reports to an OnHZRewardVideoWarpperListener and is shown in four forms, with or without an
 * activity and a show scene.
 */
package com.hz.ad.sdk.api.reward;

import android.app.Activity;

import com.hz.ad.sdk.warpper.OnHZRewardVideoWarpperListener;

/**
 * One network's reward video.
 */
public interface HZRewardVideo {

    boolean isLoaded();

    boolean isVaild();

    void destroy();

    void load();

    void setListener(OnHZRewardVideoWarpperListener listener);

    void show();

    void show(String showScene);

    void show(Activity activity);

    void show(Activity activity, String showScene);
}
