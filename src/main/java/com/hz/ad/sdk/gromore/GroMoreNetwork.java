package com.hz.ad.sdk.gromore;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.ad.sdk.type.NetworkType;

public class GroMoreNetwork {

    /**
     * GroMore's platform name of the shown ad, e.g. "pangle", to its network type.
     */
    public static NetworkType transform(String platformName) {
        return NetworkType.valueOfName(platformName);
    }

    /**
     * The shown ad's ecpm (GroMore's preEcpm is in cents: "1250" gives "12.5"), unit id and source,
     * when GroMore gives them.
     */
    static void setShowInfo(HZAdInfo hzAdInfo, GMAdEcpmInfo ecpmInfo) {
        if (ecpmInfo != null) {
            hzAdInfo.setEcpm("" + Double.parseDouble(ecpmInfo.getPreEcpm()) / 100.0);
            hzAdInfo.setNetworkPlacementId(ecpmInfo.getAdNetworkRitId());
            hzAdInfo.setNetworkType(transform(ecpmInfo.getAdNetworkPlatformName()));
        }
    }

    static HZAdError toHZAdError(AdError adError) {
        return new HZAdError(String.valueOf(adError.code), adError.message,
                String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage);
    }
}
