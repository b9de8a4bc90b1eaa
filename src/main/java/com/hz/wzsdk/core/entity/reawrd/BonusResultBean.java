package com.hz.wzsdk.core.entity.reawrd;

/**
 * A claimed reward: currencyType 1 is gold, otherwise cash in yuan.
 */
public class BonusResultBean {

    private int currencyType;
    private String showRewardGold;
    private String showRewardAmount;

    public int getCurrencyType() {
        return currencyType;
    }

    public String getShowRewardGold() {
        return showRewardGold;
    }

    public String getShowRewardAmount() {
        return showRewardAmount;
    }
}
