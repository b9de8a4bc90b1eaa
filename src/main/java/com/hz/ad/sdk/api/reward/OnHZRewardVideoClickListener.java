package com.hz.ad.sdk.api.reward;

public interface OnHZRewardVideoClickListener {

    /**
     * @param isJavascript true for a click made by script, which is not counted as a click stat
     */
    void onRewardVideoClick(boolean isJavascript);
}
