// Stand-in for the TopOn ad SDK (an ad service, not rebuilt): just what the project calls.
package com.anythink.core.api;

public class ATAdInfo {
    private final double ecpm;
    private final String networkName;
    private final String networkPlacementId;
    private final String showId;

    public ATAdInfo(double ecpm, String networkName, String networkPlacementId, String showId) {
        this.ecpm = ecpm;
        this.networkName = networkName;
        this.networkPlacementId = networkPlacementId;
        this.showId = showId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getShowId() {
        return showId;
    }
}
