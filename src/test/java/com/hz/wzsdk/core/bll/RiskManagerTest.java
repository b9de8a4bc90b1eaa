/*
 * Checks that RiskManager follows what the server returns: risk items that turn features off, a
 * limit per key, and watch counts cached for the day in TodaySpUtils. WzServer holds those
 * answers, set through riskItems, limit and watch, and refresh waits until both a new RiskItemBean
 * and fresh cached counts have arrived, either through HZWzSdk.init or through
 * requestTrackingStatus plus getVideoNum. limitEdges runs every limit check against each key at
 * its limit, under it, at a limit of 0 and with no limits.
 */
package com.hz.wzsdk.core.bll;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.wzsdk.Await;
import com.hz.wzsdk.HZWzSdk;
import com.hzapp.risk.api.RiskSDK;
import com.hzapp.risk.sdk.entity.RiskItemBean;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;
import standin.WzServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RiskManagerTest {

    private AppServer server;
    private WzServer wz;
    /**
     * The instance from getInstance, so its state carries from one test to the next.
     */
    private final RiskManager risk = RiskManager.getInstance();

    @Before
    public void setUp() {
        server = AppServer.start();
        wz = new WzServer(server);
        XUtil.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // init: the day's cached counts at once, the server's risk items and limits, then its counts
    @Test
    public void initFollowsTheServer() throws Exception {
        // The day cache holds 5 videos before init, so a limit of 5 counts as reached until the
        // server's count of 2 replaces it.
        TodaySpUtils.put(RiskManager.SP_VIDEO_WATCH_NUM, "{\"oneProductDayVideo\":5}");
        wz.riskItems.add("noSign");
        wz.limit("oneProductDayVideo", 5);
        wz.watch.put("oneProductDayVideo", 2);
        HZWzSdk.init(RuntimeEnvironment.getApplication(), server.url());
        // Polls up to 500 × 20 ms, 10 s, without idling the main looper, so the counts' answer
        // stays queued while the risk status is checked.
        for (int i = 0; i < 500 && !risk.signDisable(); i++) {
            Thread.sleep(20); // the main looper stays paused: the counts' answer waits
        }
        assertTrue(risk.signDisable());
        // The first risk status post carries the expected aliYunKey value.
        assertEquals("aliyun_key_1001", AppServer.val(server.received(WzServer.RISK_STATUS).get(0), "aliYunKey"));
        assertFalse(risk.withdrawDisable());
        // Still reached here, because the cached 5 meets the limit of 5.
        assertTrue(risk.isReachRewardDayLimit());

        Await.until(() -> TodaySpUtils.getString(RiskManager.SP_VIDEO_WATCH_NUM, "").contains("\"oneProductDayVideo\":2"));
        // With the server's 2 cached, the day count is under the limit of 5.
        assertFalse(risk.isReachRewardDayLimit());
        risk.addRewardDayShowNum();
        risk.addFullDayShowNum();
        String day = DateUtils.getNowString(DateUtils.yyyyMMdd.get());
        // Today's reward count is the server's 2 plus one add, giving 3; the full count goes from
        // 0 to 1.
        assertEquals(3, SPUtils.getInt(RiskManager.SP_DAY_REWARD_COUNT + day, 0));
        assertEquals(1, SPUtils.getInt(RiskManager.SP_DAY_FULL_COUNT + day, 0));
    }

    // each check is true at its own limit only, false under it, off at 0, not reached without config
    @Test
    public void limitEdges() throws Exception {
        refresh(true);
        BooleanSupplier[] checks = {risk::isReachRewardDayLimit, risk::isReachFullDayLimit,
                risk::isReachRewardLifeLimit, risk::isReachFullLifeLimit, risk::isPlatReachRewardDayLimit,
                risk::isPlatReachFullDayLimit, risk::isPlatReachRewardLifeLimit, risk::isPlatReachFullLifeLimit,
                risk::isReachDayECPMLimit, risk::isReachLifeECPMLimit, risk::isReachECPMLimit};
        for (int k = 0; k < WzServer.KEYS.length; k++) {
            for (int j = 0; j < WzServer.KEYS.length; j++) {
                // For key k every key gets limit 3 and count 2 except key k, which gets 3, so only
                // the checks tied to k should be reached.
                wz.limit(WzServer.KEYS[j], 3);
                wz.watch.put(WzServer.KEYS[j], j == k ? 3 : 2);
            }
            refresh(false);
            for (int c = 0; c < checks.length; c++) {
                // KEYS 8..11: product day, product life, platform day, platform life ECPM
                boolean reached = k < 8 ? c == k : c == 10 || c == 8 + k % 2;
                assertEquals(WzServer.KEYS[k] + " check " + c, reached, checks[c].getAsBoolean());
            }
        }
        for (String key : WzServer.KEYS) {
            // A limit of 0 turns a check off even with a count of 5.
            wz.limit(key, 0);
            wz.watch.put(key, 5);
        }
        refresh(false);
        for (BooleanSupplier check : checks) {
            assertFalse(check.getAsBoolean());
        }
        // With no limits configured, no check is reached.
        wz.limits.clear();
        refresh(false);
        for (BooleanSupplier check : checks) {
            assertFalse(check.getAsBoolean());
        }
    }

    // the start's or a new fetch of the risk status and the counts, and their answers
    private void refresh(boolean start) throws Exception {
        RiskItemBean before = RiskSDK.getRiskItemBean();
        // Blanking the cached counts makes the wait below see only freshly fetched ones.
        TodaySpUtils.put(RiskManager.SP_VIDEO_WATCH_NUM, "");
        if (start) {
            HZWzSdk.init(RuntimeEnvironment.getApplication(), server.url());
        } else {
            risk.requestTrackingStatus();
            risk.getVideoNum();
        }
        // Compares by reference: a new RiskItemBean object shows a new risk status answer was
        // applied.
        Await.until(() -> RiskSDK.getRiskItemBean() != before
                && !TodaySpUtils.getString(RiskManager.SP_VIDEO_WATCH_NUM, "").isEmpty());
    }
}
