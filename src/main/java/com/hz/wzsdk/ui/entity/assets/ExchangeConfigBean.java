package com.hz.wzsdk.ui.entity.assets;

/**
 * The gold exchange's terms: gold per yuan and the least gold one exchange takes.
 */
public class ExchangeConfigBean {

    private int rate;
    private int minGold;

    public int getRate() {
        return rate;
    }

    public int getMinGold() {
        return minGold;
    }
}
