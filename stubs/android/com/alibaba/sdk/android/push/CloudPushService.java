/*
 * Stand-in for the Aliyun mobile push SDK (not served; a push service the app cannot reach):
 * see MessageReceiver.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {
    private String deviceId;

    public void setLogLevel(int level) {
    }

    public void setDebug(boolean debug) {
    }

    /** Registration always succeeds here, with a device id made on this device. */
    public void register(Context context, CommonCallback callback) {
        if (deviceId == null) deviceId = UUID.randomUUID().toString().replace("-", "");
        callback.onSuccess("success");
    }

    public String getDeviceId() {
        return deviceId;
    }
}
