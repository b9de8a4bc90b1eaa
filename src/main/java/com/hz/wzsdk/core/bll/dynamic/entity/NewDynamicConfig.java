package com.hz.wzsdk.core.bll.dynamic.entity;

import com.google.gson.JsonElement;

/**
 * The server's dynamic config: the game's power and video settings as the server gives them, and
 * the mistake-touch config.
 */
public class NewDynamicConfig {

    private JsonElement gamepower;
    private JsonElement gamevideo;
    private MistakeTouchConf mistakeTouchConf;

    public JsonElement getGamepower() {
        return gamepower;
    }

    public JsonElement getGamevideo() {
        return gamevideo;
    }

    public MistakeTouchConf getMistakeTouchConf() {
        return mistakeTouchConf;
    }

    /**
     * Whether an ad may open on a mistaken touch, and how often in a hundred.
     */
    public static class MistakeTouchConf {
        private boolean enable;
        private int rate;
    }
}
