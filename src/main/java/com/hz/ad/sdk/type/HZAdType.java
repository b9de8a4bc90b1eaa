package com.hz.ad.sdk.type;

/**
 * Ad kinds with the number the server knows them by and the name the stats use.
 */
public enum HZAdType {
    BANNER(1, "banner"),
    INTERSTITIAL(2, "interstitial"),
    FULL_VIDEO(3, "fullVideo"),
    REWARD_VIDEO(4, "rewardedVideo");

    private final int index;
    private final String statName;

    HZAdType(int index, String statName) {
        this.index = index;
        this.statName = statName;
    }

    public int indexOf() {
        return index;
    }

    public String getStatName() {
        return statName;
    }
}
