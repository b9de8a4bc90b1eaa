package com.hz.wzsdk.core.entity.reawrd;

/**
 * A single-activity round: the gold it gives; enable 0 once the day's rounds are used.
 */
public class SingleActivityRewardBean {

    private String gold;
    private int enable;

    public String getGold() {
        return gold;
    }

    public int getEnable() {
        return enable;
    }
}
