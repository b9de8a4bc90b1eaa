package com.hz.ad.sdk.stat.bean;

import com.hz.sdk.core.json.JField;
import com.hz.sdk.core.json.JObject;

/**
 * The check's answer: an image and a word to tap, or a sign; errorsFlag 1 after too many misses.
 */
public class AdCrInfo extends JObject {
    @JField(name = "img")
    public String img;
    @JField(name = "word")
    public String word;
    @JField(name = "sign")
    public String sign;
    @JField(name = "errorsFlag")
    public int errorsFlag;
}
