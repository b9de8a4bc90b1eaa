/*
 * Drives AdBizStatManager's stat pipeline against the local server. Rows from addAdStat are stored
 * and then sent. Rows from cacheAdStat wait for a trigger, either a new activity or a connectivity
 * broadcast, and each sent row leaves the table. The later steps make the server fail the next
 * sends to check retries and the retry count.
 */
package com.hz.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.ad.sdk.stat.AdBizStatManager;
import com.hz.ad.sdk.stat.HZAdStat;
import com.hz.ad.sdk.stat.bean.AdBizInfo;
import com.hz.wzsdk.Await;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * One method only: the connectivity receiver is registered once a process (see pom: a JVM a test
 * class).
 */
public class AdBizStatTest extends AdSdkTest {

    private static HZAdInfo info(String adId) {
        HZAdInfo info = new HZAdInfo("unit", 4);
        info.setNetworkPlacementId(adId);
        return info;
    }

    /**
     * Looks for the ad id among the rows that the manager reads back from its database.
     */
    private static boolean stored(String adId) {
        for (AdBizInfo row : AdBizStatManager.getInstance().getDbStatInfo()) {
            if (adId.equals(row.adId)) return true;
        }
        return false;
    }

    /** Waits until the send that is running, its retry included, has ended. */
    private static void awaitSendEnded() throws InterruptedException {
        final CountDownLatch ended = new CountDownLatch(1);
        AdBizStatManager.getInstance().executeSingleTask(new Runnable() {
            @Override
            public void run() {
                ended.countDown();
            }
        });
        assertTrue(ended.await(10, TimeUnit.SECONDS));
    }

    private void cacheThenSendBy(String adId, Runnable trigger) throws Exception {
        HZAdStat.cacheAdStat("rewardedVideo", info(adId), "HZ_AD_STAT_NODE_CLICK", 5);
        Await.until(() -> stored(adId));
        // The cached row must not have been sent before its trigger runs.
        assertFalse(got(P + "v2/ad-act-stat").contains(adId));
        trigger.run();
        // The row must be both sent and removed; either one alone would mean a row sent but kept,
        // or dropped unsent.
        Await.until(() -> got(P + "v2/ad-act-stat").contains(adId) && !stored(adId));
    }

    @Test
    public void statsReachTheTableAndAreSentOnEachTrigger() throws Exception {
        String path = P + "v2/ad-act-stat";
        HZAdStat.addAdStat("rewardedVideo", info("rit_add"), "HZ_AD_STAT_NODE_SHOW", 5);
        Await.until(() -> got(path).contains("rit_add") && !stored("rit_add"));
        cacheThenSendBy("rit_life", () -> Robolectric.buildActivity(Activity.class).setup());
        cacheThenSendBy("rit_net", () -> RuntimeEnvironment.getApplication()
                .sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));

        // A failed send is retried once; the rows stay until a send succeeds.
        awaitSendEnded();
        // Two failures cover the first send and its single retry, so the row has to survive both.
        server.failNext(path, 2);
        HZAdStat.addAdStat("rewardedVideo", info("rit_fail"), "HZ_AD_STAT_NODE_SHOW", 5);
        Await.until(() -> stored("rit_fail"));
        // The sleep gives the failed send and its retry time to end before the test checks that
        // nothing arrived.
        Thread.sleep(4500);
        assertFalse(got(path).contains("rit_fail"));
        assertEquals(true, stored("rit_fail"));
        // With the server answering normally again, an explicit send delivers the kept row and
        // removes it.
        HZAdStat.trySendStatInfo();
        Await.until(() -> got(path).contains("rit_fail") && !stored("rit_fail"));

        // A retry that succeeds resets the count: the next failed batch is retried too.
        for (String adId : new String[]{"rit_retry_1", "rit_retry_2"}) {
            awaitSendEnded();
            // Each round fails only once, so its retry succeeds. The second round then shows that
            // the first round's success reset the count.
            server.failNext(path, 1);
            HZAdStat.addAdStat("rewardedVideo", info(adId), "HZ_AD_STAT_NODE_SHOW", 5);
            Await.until(() -> got(path).contains(adId));
        }
    }
}
