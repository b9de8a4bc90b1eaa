/*
 * Flattens a set of ad action records into a JSON array of aggregated counters for a batch
 * statistics upload. getJSONArray groups records whose ad id, place id, action type and timestamp
 * concatenate to the same key. It builds one JSON object per group from the group's first record
 * and increments that group's counter for each later record. getAction supplies the endpoint path
 * the base request posts to.
 */
package com.hz.ad.sdk.stat.request;

import android.text.TextUtils;

import com.hz.ad.sdk.stat.bean.AdBizInfo;
import com.hz.sdk.core.json.JSet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdBizStatRequest extends BizStatBaseRequest {

    public AdBizStatRequest(JSet<AdBizInfo> dataSet) {
        super(dataSet);
    }

    @Override
    protected JSONArray getJSONArray(JSet<AdBizInfo> dataSet) throws Throwable {
        JSONArray jsonArray = new JSONArray();
        if (dataSet != null) {
            Map<String, JSONObject> groupMap = new HashMap<>();
            for (AdBizInfo adBizInfo : dataSet) {
                // Because the action type is part of the key, every group holds one kind of
                // action, so later records only bump the one counter the first record set. For
                // example, three SHOW records with equal ad id, place id and timestamp yield a
                // single object with showNum 3.
                String groupKey = adBizInfo.adId + adBizInfo.placeId + adBizInfo.actionType + adBizInfo.timestamp;
                if (groupMap.containsKey(groupKey)) {
                    JSONObject jsonObject = groupMap.get(groupKey);
                    if (jsonObject == null) {
                        continue;
                    }
                    // Merge step: only the counter changes. The identity fields, and for SHOW the
                    // ecpm, stay as taken from the group's first record, and an action type not
                    // listed here leaves the object unchanged.
                    switch (adBizInfo.actionType) {
                        case "HZ_AD_STAT_NODE_REQUEST":
                            jsonObject.put("requestNum", jsonObject.optInt("requestNum", 0) + 1);
                            jsonObject.put("ecpm", "");
                            break;
                        case "HZ_AD_STAT_NODE_SHOW":
                            jsonObject.put("showNum", jsonObject.optInt("showNum", 0) + 1);
                            break;
                        case "HZ_AD_STAT_NODE_CLICK":
                            jsonObject.put("clickNum", jsonObject.optInt("clickNum", 0) + 1);
                            jsonObject.put("ecpm", "");
                            break;
                        case "HZ_AD_STAT_NODE_SKIP":
                            jsonObject.put("skipNum", jsonObject.optInt("skipNum", 0) + 1);
                            jsonObject.put("ecpm", "");
                            break;
                        case "HZ_AD_STAT_NODE_PLAY_END":
                            jsonObject.put("finishPlayNum", jsonObject.optInt("finishPlayNum", 0) + 1);
                            jsonObject.put("ecpm", "");
                            break;
                        case "HZ_AD_STAT_NODE_PLAY_REWARD":
                            jsonObject.put("rewardPlayNum", jsonObject.optInt("rewardPlayNum", 0) + 1);
                            jsonObject.put("ecpm", "");
                            break;
                        case "HZ_AD_STAT_NODE_CLOSE":
                            jsonObject.put("closeNum", jsonObject.optInt("closeNum", 0) + 1);
                            jsonObject.put("ecpm", "");
                            break;
                    }
                } else {
                    // The first record of a group supplies the shared fields; an empty or null
                    // adpId or placeId becomes "" so those keys are always present.
                    JSONObject adStatData = new JSONObject();
                    adStatData.put("adType", getAdType(adBizInfo.adType));
                    adStatData.put("adp", adBizInfo.adId);
                    adStatData.put("adpId", !TextUtils.isEmpty(adBizInfo.adpId) ? adBizInfo.adpId : "");
                    adStatData.put("placeId", !TextUtils.isEmpty(adBizInfo.placeId) ? adBizInfo.placeId : "");
                    adStatData.put("capSign", adBizInfo.capSign);
                    adStatData.put("uuid", adBizInfo.uuid);
                    switch (adBizInfo.actionType) {
                        // Only a SHOW group carries the creation type, app id, provider key, real
                        // ecpm and load time; every other listed action sends an empty ecpm.
                        case "HZ_AD_STAT_NODE_SHOW":
                            adStatData.put("showNum", 1);
                            adStatData.put("createType", adBizInfo.createType);
                            adStatData.put("appId", adBizInfo.appId);
                            adStatData.put("adProviderKey", adBizInfo.adProviderKey);
                            adStatData.put("ecpm", adBizInfo.ecpm);
                            adStatData.put("loadTime", adBizInfo.loadTime);
                            break;
                        case "HZ_AD_STAT_NODE_REQUEST":
                            adStatData.put("requestNum", 1);
                            adStatData.put("ecpm", "");
                            break;
                        case "HZ_AD_STAT_NODE_CLICK":
                            adStatData.put("clickNum", 1);
                            adStatData.put("ecpm", "");
                            break;

                        case "HZ_AD_STAT_NODE_SKIP":
                            adStatData.put("skipNum", 1);
                            adStatData.put("ecpm", "");
                            break;

                        case "HZ_AD_STAT_NODE_PLAY_REWARD":
                            adStatData.put("rewardPlayNum", 1);
                            adStatData.put("ecpm", "");
                            break;
                        case "HZ_AD_STAT_NODE_PLAY_END":
                            adStatData.put("finishPlayNum", 1);
                            adStatData.put("ecpm", "");
                            break;

                        case "HZ_AD_STAT_NODE_CLOSE":
                            adStatData.put("closeNum", 1);
                            adStatData.put("ecpm", "");
                            break;
                    }
                    // An unlisted action type still stores an object with the identity fields but
                    // no counter.
                    groupMap.put(groupKey, adStatData);
                }
            }

            for (Map.Entry<String, JSONObject> entry : groupMap.entrySet()) {
                jsonArray.put(entry.getValue());
            }
        }
        return jsonArray;
    }

    @Override
    public String getAction() {
        return "/ad/api/wz/pad/v2/ad-act-stat";
    }

}
