package com.hz.wzsdk.core.api;

/**
 * The data calls the host makes, each answering through a callback interface nested here.
 */
public class DataApi {

    public interface ReportNoticeCallBack {
        void onSuccess();

        void onFail(String message);
    }
}
