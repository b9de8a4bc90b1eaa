package com.hz.wzsdk.ui.entity.home.discover;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * A page of the users' dynamics, each as the server gives it.
 */
public class DiscoverDynamicRankBean {

    private List<JsonObject> list;

    public List<JsonObject> getList() {
        return list;
    }
}
