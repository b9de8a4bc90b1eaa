// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
package com.bytedance.msdk.api;

/**
 * The shown ad's source and price.
 */
public class GMAdEcpmInfo {
    private final String platformName;
    private final String preEcpm;
    private final String ritId;

    public GMAdEcpmInfo(String platformName, String preEcpm, String ritId) {
        this.platformName = platformName;
        this.preEcpm = preEcpm;
        this.ritId = ritId;
    }

    public String getAdNetworkPlatformName() {
        return platformName;
    }

    public int getAdNetworkPlatformId() {
        return Math.abs(platformName.hashCode() % 100);
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }
}
