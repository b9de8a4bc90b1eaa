/*
 * Holds what is known about one ad: its placement ids, network type, ad type, step number and
 * price strings, plus a random uuid. Only the uuid is set by the class itself. Every other field
 * is stored as given through plain getters and setters, and fields not passed to the constructor
 * start as null or 0.
 */
package com.hz.ad.sdk.bean;

import com.hz.ad.sdk.type.NetworkType;

import java.util.UUID;

public class HZAdInfo {

    String showId;
    String ecpm;
    String icpm;
    String placeId;
    String networkPlacementId;
    NetworkType networkType;
    int adType;
    String hzPlaceId;
    int stepNum;

    // Regenerated whenever the ecpm is set
    String uuid;

    public HZAdInfo(String placeId, int adType) {
        this.placeId = placeId;
        this.adType = adType;
        // The uuid is the 32 hex digits of a random UUID with its dashes removed, followed by the
        // current time in milliseconds, giving 32 characters plus a 13-digit timestamp.
        uuid = UUID.randomUUID().toString().replaceAll("-", "") + System.currentTimeMillis();
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
        // A uuid given through setUuid is therefore lost when setEcpm is called afterwards.
        uuid = UUID.randomUUID().toString().replaceAll("-", "") + System.currentTimeMillis();
    }

    public String getIcpm() {
        return icpm;
    }

    public void setIcpm(String icpm) {
        this.icpm = icpm;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public void setNetworkPlacementId(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public String getHzPlaceId() {
        return hzPlaceId;
    }

    public void setHzPlaceId(String hzPlaceId) {
        this.hzPlaceId = hzPlaceId;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Overwrites the generated value; no format is enforced.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
