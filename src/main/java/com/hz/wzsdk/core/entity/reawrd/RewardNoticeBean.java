package com.hz.wzsdk.core.entity.reawrd;

/**
 * A reward the user may claim in a scene; limitFlag 1: the scene's rewards of the day are used.
 */
public class RewardNoticeBean {

    private int id;
    private String title;
    private String rewardGold;
    private int limitFlag;
    private String sceneParam;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRewardGold() {
        return rewardGold;
    }

    public int getLimitFlag() {
        return limitFlag;
    }

    public String getSceneParam() {
        return sceneParam;
    }

    public void setSceneParam(String sceneParam) {
        this.sceneParam = sceneParam;
    }
}
