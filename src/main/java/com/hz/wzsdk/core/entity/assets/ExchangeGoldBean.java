package com.hz.wzsdk.core.entity.assets;

/**
 * The balance after an exchange: gold and cash (yuan).
 */
public class ExchangeGoldBean {

    private long gold;
    private String cash;

    public long getGold() {
        return gold;
    }

    public String getCash() {
        return cash;
    }
}
