/*
 * Has the same members as HZRewardVideo, but its listener is an OnHZRewardVideoListener rather
 * than the warpper listener.
 */
package com.hz.ad.sdk.api.reward;

import android.app.Activity;

public interface HZRewardVideoApi {

    boolean isLoaded();

    boolean isVaild();

    void destroy();

    void load();

    void setListener(OnHZRewardVideoListener listener);

    void show();

    void show(String showScene);

    void show(Activity activity);

    void show(Activity activity, String showScene);
}
