package com.hz.wzsdk.core.entity;

import com.google.gson.JsonElement;
import com.hz.wzsdk.common.utils.GsonUtils;

/**
 * The one envelope of every server answer:
 * {"error":false,"errCode":0,"msg":"","data":{...}}; error true comes with errCode and msg.
 */
public class ResultBean {

    private boolean error;
    private int errCode;
    private String msg;
    private JsonElement data;

    public boolean getError() {
        return error;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The data part as that bean; null when it is absent or not that bean's JSON.
     */
    public <T> T getJavaBean(Class<T> cls) {
        return data == null || data.isJsonNull() ? null : GsonUtils.fromJson(data.toString(), cls);
    }
}
