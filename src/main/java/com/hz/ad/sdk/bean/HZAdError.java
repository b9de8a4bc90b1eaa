package com.hz.ad.sdk.bean;

/**
 * An ad network's error: its code and message, and the third-party source's.
 */
public class HZAdError {

    private String code;
    private String msg;
    private String thirdCode;
    private String thirdMsg;

    public HZAdError(String code, String msg, String thirdCode, String thirdMsg) {
        this.code = code;
        this.msg = msg;
        this.thirdCode = thirdCode;
        this.thirdMsg = thirdMsg;
    }

    public String getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }

    /**
     * The whole error as text, for error reports.
     */
    public String printStackTrace() {
        return "code:" + code + "\nmsg:" + msg + "\nthirdCode:" + thirdCode + "\nthirdMsg:" + thirdMsg;
    }
}
