/*
 * Callbacks for a reward video's events. onRewardVideoShown carries the HZAdInfo, which by then
 * holds the ecpm and source of the shown ad.
 */
package com.hz.ad.sdk.api.reward;

import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;

public interface OnHZRewardVideoListener {

    void onRewardVideoLoaded();

    void onRewardVideoLoadFailed(HZAdError error);

    void onRewardVideoShown(HZAdInfo hzAdInfo);

    void onRewardVideoShowFailed(HZAdError error);

    void onRewardVideoClicked();

    void onRewardVideoPlayComplete();

    void onRewardVideoPlayError();

    void onRewardVideoClosed();

    void onReward();
}
