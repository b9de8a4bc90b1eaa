/*
 * Holds the ad unit ids in one static bean, mAdConfigBean. Readers such as the watch-video
 * operation call its getters directly.
 */
package com.hz.wzsdk.core.ad;

/**
 * The ad unit ids, which the start reads from the settings file.
 */
public class AdConfig {

    /**
     * Stays null until something assigns it, so calling a getter through it before then throws
     * NullPointerException.
     */
    public static AdConfigBean mAdConfigBean;

    public static class AdConfigBean {
        private String rewardID;
        private String fullID;
        private String interstitialID;
        private String bannerID;

        public String getRewardID() {
            return rewardID;
        }

        public String getFullID() {
            return fullID;
        }

        public String getInterstitialID() {
            return interstitialID;
        }

        public String getBannerID() {
            return bannerID;
        }
    }
}
