package com.hz.wzsdk.core.entity;

/**
 * The user's assets: gold and cash (yuan, e.g. "1.50").
 */
public class MineInfo {

    private long gold;
    private String cash;

    public long getGold() {
        return gold;
    }

    public String getCash() {
        return cash;
    }
}
