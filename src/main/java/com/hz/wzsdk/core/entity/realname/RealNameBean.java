package com.hz.wzsdk.core.entity.realname;

/**
 * The user's real-name state; the name comes masked.
 */
public class RealNameBean {

    private boolean realName;
    private String name;
}
