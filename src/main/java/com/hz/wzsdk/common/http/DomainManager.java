package com.hz.wzsdk.common.http;

/**
 * The server's address (no trailing slash), set by the start from the settings.
 */
public class DomainManager {

    private static final DomainManager instance = new DomainManager();

    private volatile String mDomain;

    public static DomainManager getInstance() {
        return instance;
    }

    public void setDomain(String domain) {
        mDomain = domain;
    }

    public String getCurrentDomainName() {
        return mDomain;
    }
}
