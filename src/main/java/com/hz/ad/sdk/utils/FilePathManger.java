package com.hz.ad.sdk.utils;

import com.hz.ad.sdk.SDKContext;

import java.io.File;

public class FilePathManger {

    /**
     * The stat cache files' directory, under the app's files dir.
     */
    public static File getAdBizDir() {
        return new File(SDKContext.getInstance().getContext().getFilesDir(), "hz_ad_biz");
    }
}
