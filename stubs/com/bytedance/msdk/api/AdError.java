// Stand-in for the GroMore ad SDK (an ad service, not rebuilt): just what the project calls.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
        this.thirdSdkErrorCode = code;
        this.thirdSdkErrorMessage = message;
    }
}
