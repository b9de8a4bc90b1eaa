/*
 * Receives the answer text of a successful doPost.
 */
package com.hz.sdk.core.net;

public interface HttpCallBack {

    void onSuccess(String response) throws Throwable;
}
