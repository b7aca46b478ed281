/*
 * Stand-in for the Aliyun mobile push SDK (not served; a push service the app cannot reach).
 * A push reaches the app as a broadcast to its receiver: the extra "type" is "notification" (with
 * "title", "summary" and the extras map "ext" as JSON) or "message" (with "messageId", "title"
 * and "content"), and the receiver hands it to the callback of that kind.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("message".equals(intent.getStringExtra("type"))) {
            onMessage(context, new CPushMessage(intent.getStringExtra("messageId"),
                    intent.getStringExtra("title"), intent.getStringExtra("content")));
        } else {
            onNotification(context, intent.getStringExtra("title"), intent.getStringExtra("summary"), extras(intent));
        }
    }

    /** A push's extras map, sent as the JSON extra "ext"; none gives null. */
    public static Map<String, String> extras(Intent intent) {
        String ext = intent.getStringExtra("ext");
        return ext == null ? null : JSON.parseObject(ext, new TypeReference<Map<String, String>>() {
        });
    }

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    public abstract void onMessage(Context context, CPushMessage message);

    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                            int openType, String openActivity, String openUrl) {
    }

    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    public void onNotificationRemoved(Context context, String messageId) {
    }

    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }
}
