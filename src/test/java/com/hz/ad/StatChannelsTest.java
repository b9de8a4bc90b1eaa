/*
 * Feeds each HZAdStat channel directly and checks the server receives its record: voice, platform
 * fill, global fill, ad error and voice ad error. The second test shows VoiceAdBizStatManager
 * keeping a record whose send failed and sending it along with the next record.
 */
package com.hz.ad;

import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.ad.sdk.stat.HZAdStat;
import com.hz.ad.sdk.stat.VoiceAdBizStatManager;
import com.hz.wzsdk.Await;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StatChannelsTest extends AdSdkTest {

    @Test
    public void eachChannelPostsItsRecords() throws Exception {
        HZAdInfo info = new HZAdInfo("unit_v", 13);
        info.setNetworkPlacementId("rit_p");
        info.setHzPlaceId("place_1");
        HZAdStat.addVoiceAdStat(info, "HZ_AD_STAT_NODE_SHOW", "tag_1", 1200);
        HZAdStat.addPlatAdStat("rewardedVideo", info, "HZ_AD_STAT_NODE_REQUEST");
        HZAdStat.addGlobalAdStat("banner", "place_g", "HZ_AD_STAT_NODE_REQUEST");
        HZAdStat.adError("rewardedVideo", "rit_e", "pangle", "place_e", new HZAdError("1", "a", "2", "b"));
        HZAdStat.voiceAdError("load", "rit_ve", "place_ve", new HZAdError("3", "c", "4", "d"));
        Await.until(() -> got(P + "voice-stat").contains("\"tagId\":\"tag_1\""));
        Await.until(() -> got(P + "plat-fill-stat").contains("\"adId\":\"rit_p\""));
        Await.until(() -> got(P + "global-fill-stat").contains("\"placeId\":\"place_g\""));
        // Both error calls post to the same ad-error path, so one wait covers rit_e and rit_ve.
        Await.until(() -> got(P + "ad-error").contains("rit_e") && got(P + "ad-error").contains("rit_ve"));
        assertTrue(got(P + "ad-error").contains("\"type\":1"));
    }

    @Test
    public void aRecordStaysInTheFileUntilASendSucceeds() throws Exception {
        String path = P + "voice-stat";
        // addVoiceAdStat accepts a null HZAdInfo.
        HZAdStat.addVoiceAdStat(null, "HZ_AD_STAT_NODE_SHOW", "tag_0", 100);
        Await.until(() -> got(path).contains("tag_0"));
        // Only the next send to the voice path fails, so tag_a stays cached.
        server.failNext(path, 1);
        HZAdStat.addVoiceAdStat(null, "HZ_AD_STAT_NODE_SHOW", "tag_a", 100);
        Await.until(() -> VoiceAdBizStatManager.getInstance().getStatInfo().size() == 1);
        // The cache still holding one record half a second later shows nothing retried it before
        // the next add.
        Thread.sleep(500);
        assertEquals(1, VoiceAdBizStatManager.getInstance().getStatInfo().size());
        HZAdStat.addVoiceAdStat(null, "HZ_AD_STAT_NODE_SHOW", "tag_b", 100);
        // Adding tag_b sends both records in one go, after which the cache is empty.
        Await.until(() -> VoiceAdBizStatManager.getInstance().getStatInfo().isEmpty());
        String sent = got(path);
        assertTrue(sent.contains("tag_a") && sent.contains("tag_b"));
    }
}
