/*
 * Callbacks for a full-screen video's events. GroMoreFullVideoAd calls seven of them: loaded, load
 * failed, shown then start, show failed, end and closed.
 */
package com.hz.ad.sdk.api.full;

import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;

public interface OnHZFullVideoListener {

    void onFullVideoLoaded();

    void onFullVideoShown(HZAdInfo hzAdInfo);

    void onFullVideoClicked();

    void onFullVideoError();

    void onFullVideoLoadFailed(HZAdError error);

    void onFullVideoShowFailed(HZAdError error);

    void onFullVideoClosed();

    void onFullVideoStart();

    void onFullVideoSkip();

    void onFullVideoEnd();

    void onFullVideoRewardVerify();
}
