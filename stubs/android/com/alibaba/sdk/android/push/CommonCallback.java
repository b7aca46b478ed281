/*
 * Stand-in for the Aliyun mobile push SDK (not served; a push service the app cannot reach):
 * see MessageReceiver.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
