/*
 * Stand-in for the Aliyun mobile push SDK (not served; a push service the app cannot reach):
 * see MessageReceiver.
 */
package com.alibaba.sdk.android.push.popup;

import java.util.Map;

public interface PopupNotifyClickListener {
    void onSysNoticeOpened(String title, String content, Map<String, String> extras);
}
