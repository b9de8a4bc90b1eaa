/*
 * Holds one splash notice from the server. SplashNoticeDialog loads img as its picture and hands
 * the whole bean to its listener on a picture tap, so funcType, funcOpt and funcParam travel with
 * it.
 */
package com.hz.wzsdk.core.entity.dialog;

/**
 * A splash notice: its picture opens its entry.
 */
public class UserNoticeBean {

    private int id;
    private String title;
    private String img;
    private int funcType;
    private String funcOpt;
    private String funcParam;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getFuncType() {
        return funcType;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public String getFuncParam() {
        return funcParam;
    }
}
