package com.hz.wzsdk.core.bll.dynamic.entity;

import com.google.gson.JsonElement;

/**
 * The part of the dynamic config that the game reads.
 */
public class GameDynamicConfig {

    private JsonElement gamepower;
    private JsonElement gamevideo;

    public void setGamepower(JsonElement gamepower) {
        this.gamepower = gamepower;
    }

    public void setGamevideo(JsonElement gamevideo) {
        this.gamevideo = gamevideo;
    }
}
