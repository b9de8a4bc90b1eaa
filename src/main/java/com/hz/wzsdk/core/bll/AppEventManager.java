package com.hz.wzsdk.core.bll;

/**
 * What the app is busy with, so that one flow does not start over another.
 */
public enum AppEventManager {
    INSTANCE;

    public enum AppStatus {
        IDLE, REWARD_NOTICE
    }

    private volatile AppStatus mStatus = AppStatus.IDLE;

    public boolean isIdleStatus() {
        return mStatus == AppStatus.IDLE;
    }

    public void setNewStatus(AppStatus status) {
        mStatus = status;
    }
}
