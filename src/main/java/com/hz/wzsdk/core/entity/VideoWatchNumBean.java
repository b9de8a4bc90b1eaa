/*
 * Carries the watch-num counts read from the data part of a ResultBean through getJavaBean. It has
 * only getters, so each value is whatever the server sent, and a key missing from the JSON leaves
 * its field at 0.
 */
package com.hz.wzsdk.core.entity;

/**
 * The user's video watch counts and ECPM totals: this product's and the whole platform's, for the
 * day and for life.
 */
public class VideoWatchNumBean {

    /**
     * These are this product's counts for the day and for life, and each period has a plain count
     * and a full count.
     */
    private int oneProductDayVideo;
    private int oneProductDayFullVideo;
    private int oneProductLifeVideo;
    private int oneProductLifeFullVideo;
    /**
     * The platform counts have the same four shapes as the product counts, but they cover the
     * whole platform.
     */
    private int platformDayVideo;
    private int platformDayFullVideo;
    private int platformLifeVideo;
    private int platformLifeFullVideo;
    /**
     * The ECPM totals are doubles, unlike the int counts, so they keep their fractions.
     */
    private double oneProductDayEcpm;
    private double oneProductLifeEcpm;
    private double platformDayEcpm;
    private double platformLifeEcpm;

    public int getOneProductDayVideo() {
        return oneProductDayVideo;
    }

    public int getOneProductDayFullVideo() {
        return oneProductDayFullVideo;
    }

    public int getOneProductLifeVideo() {
        return oneProductLifeVideo;
    }

    public int getOneProductLifeFullVideo() {
        return oneProductLifeFullVideo;
    }

    public int getPlatformDayVideo() {
        return platformDayVideo;
    }

    public int getPlatformDayFullVideo() {
        return platformDayFullVideo;
    }

    public int getPlatformLifeVideo() {
        return platformLifeVideo;
    }

    public int getPlatformLifeFullVideo() {
        return platformLifeFullVideo;
    }

    public double getOneProductDayEcpm() {
        return oneProductDayEcpm;
    }

    public double getOneProductLifeEcpm() {
        return oneProductLifeEcpm;
    }

    public double getPlatformDayEcpm() {
        return platformDayEcpm;
    }

    public double getPlatformLifeEcpm() {
        return platformLifeEcpm;
    }
}
