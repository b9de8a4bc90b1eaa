package com.hz.ad.sdk.gromore;

import com.hz.ad.sdk.type.NetworkType;

public class GroMoreNetwork {

    /**
     * GroMore's platform name of the shown ad, e.g. "pangle", to its network type.
     */
    public static NetworkType transform(String platformName) {
        return NetworkType.valueOfName(platformName);
    }
}
