/*
 * Holds the settings that the start parses from the settings file. Gson fills each field by its
 * exact name, so the JSON keys must match these names. mBaseFinalBean stays null until the start
 * has run.
 */
package com.hz.wzsdk.common.hzfinal;

/**
 * The settings the start reads from the settings file.
 */
public class ContentConfig {

    public static BaseFinalBean mBaseFinalBean;

    public static class BaseFinalBean {
        public String domain;
        public String app_id;
        public String media;
        public String http_key;
        public String szlm_api_key;
        public String aliyun_appkey;
        public HzAdLocation hzAdLocation;

        public String getAliyun_appkey() {
            return aliyun_appkey;
        }

        public HzAdLocation getHzAdLocation() {
            return hzAdLocation;
        }
    }

    public static class HzAdLocation {
        public String day_sign_video_ad;

        public String getDay_sign_video_ad() {
            return day_sign_video_ad;
        }
    }
}
