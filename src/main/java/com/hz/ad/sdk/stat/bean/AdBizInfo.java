/*
 * Holds one ad event record that is both a Room table row in AdBizInfo and an object mapped to
 * JSON through JField key names. BaseAnalysisManager stores, reads, updates and deletes these rows
 * as its database batch of statistics.
 */
package com.hz.ad.sdk.stat.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.hz.sdk.core.json.JField;
import com.hz.sdk.core.json.JObject;

@Entity(tableName = "AdBizInfo")
public class AdBizInfo extends JObject {
    /**
     * Room generates this key when a row is inserted with id 0; unlike the other fields, it has no
     * JField name.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    @JField(name = "adType")
    public String adType;
    @JField(name = "adId")
    public String adId;
    @JField(name = "adpId")
    public String adpId;
    @JField(name = "placeId")
    public String placeId;
    /**
     * The JSON key for this field is "node", not its field name.
     */
    @JField(name = "node")
    public String actionType;
    @JField(name = "adShowId")
    public String adShowId;
    @JField(name = "createType")
    public int createType;
    @JField(name = "appId")
    public int appId;
    @JField(name = "adProviderKey")
    public String adProviderKey;
    @JField(name = "ecpm")
    public String ecpm;
    @JField(name = "icpm")
    public String icpm;
    @JField(name = "tagId")
    public String tagId;
    @JField(name = "loadTime")
    public long loadTime;
    @JField(name = "uuid")
    public String uuid;
    @JField(name = "timestamp")
    public long timestamp;
    @JField(name = "capSign")
    public String capSign;

    @Override
    public String toString() {
        // The id is left out, and numeric loadTime and timestamp are printed in quotes like the
        // string fields.
        return "AdBizInfo{" +
                "adType='" + adType + '\'' +
                ", adId='" + adId + '\'' +
                ", adpId='" + adpId + '\'' +
                ", placeId='" + placeId + '\'' +
                ", actionType='" + actionType + '\'' +
                ", adShowId='" + adShowId + '\'' +
                ", createType=" + createType +
                ", appId=" + appId +
                ", adProviderKey='" + adProviderKey + '\'' +
                ", ecpm='" + ecpm + '\'' +
                ", icpm='" + icpm + '\'' +
                ", tagId='" + tagId + '\'' +
                ", loadTime='" + loadTime + '\'' +
                ", uuid='" + uuid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", capSign='" + capSign + '\'' +
                '}';
    }
}
