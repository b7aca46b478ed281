/*
 * Stand-in for the Aliyun mobile push SDK (not served): a notice opened from the system's
 * notification bar comes to the popup activity with the extras "title", "summary" and "ext"
 * (JSON), which this hands to the listener.
 */
package com.alibaba.sdk.android.push.popup;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;

public class PopupNotifyClick {
    private final PopupNotifyClickListener listener;

    public PopupNotifyClick(PopupNotifyClickListener listener) {
        this.listener = listener;
    }

    public void onCreate(Activity activity, Intent intent) {
        if (intent == null || intent.getStringExtra("title") == null) return;
        listener.onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
                MessageReceiver.extras(intent));
    }
}
