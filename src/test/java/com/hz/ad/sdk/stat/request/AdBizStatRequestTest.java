/*
 * Checks how AdBizStatRequest.getJSONArray folds AdBizInfo rows into records: rows with the same
 * ad, place, action and timestamp merge into one record whose count sits under the action's node
 * name.
 */
package com.hz.ad.sdk.stat.request;

import com.hz.ad.sdk.stat.bean.AdBizInfo;
import com.hz.sdk.core.json.JSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdBizStatRequestTest {

    /**
     * Every row shares ad type, ad id, place and ecpm; only the action suffix and timestamp vary.
     */
    private static AdBizInfo row(String action, long timestamp) {
        AdBizInfo info = new AdBizInfo();
        info.adType = "rewardedVideo";
        info.adId = "rit";
        info.placeId = "p";
        info.actionType = "HZ_AD_STAT_NODE_" + action;
        info.ecpm = "12.5";
        info.timestamp = timestamp;
        return info;
    }

    @Test
    public void eventsOfOneAdPlaceActionAndTimeMergeIntoOneCountedRecord() throws Throwable {
        JSet<AdBizInfo> set = new JSet<>();
        set.add(row("SHOW", 1));
        set.add(row("SHOW", 1));
        set.add(row("SHOW", 1));
        set.add(row("CLICK", 1));
        set.add(row("CLICK", 1));
        set.add(row("CLICK", 2));
        JSONArray array = new AdBizStatRequest(set).getJSONArray(set);
        // Three shows at time 1 make one record, two clicks at time 1 another, and the click at
        // time 2 a third.
        assertEquals(3, array.length());
        int shows = 0, clicks = 0;
        for (int i = 0; i < array.length(); i++) {
            JSONObject record = array.getJSONObject(i);
            // The type name "rewardedVideo" is sent as the number 4.
            assertEquals(4, record.getInt("adType"));
            shows += record.optInt("showNum");
            clicks += record.optInt("clickNum");
            if (record.has("showNum")) {
                assertEquals(3, record.getInt("showNum"));
                assertEquals("12.5", record.getString("ecpm"));
            } else {
                // Click records carry an empty ecpm even though every row had 12.5.
                assertEquals("", record.getString("ecpm"));
            }
        }
        assertEquals(3, shows);
        assertEquals(3, clicks);

        set = new JSet<>();
        // Two REQUEST and two SKIP rows at one time give two records, each counting 2.
        for (String action : new String[]{"REQUEST", "REQUEST", "SKIP", "SKIP"}) set.add(row(action, 3));
        array = new AdBizStatRequest(set).getJSONArray(set);
        assertEquals(2, array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject record = array.getJSONObject(i);
            assertEquals(2, record.getInt(record.has("skipNum") ? "skipNum" : "requestNum"));
        }
        // A null set gives an empty array.
        assertEquals(0, new AdBizStatRequest(null).getJSONArray(null).length());
    }
}
