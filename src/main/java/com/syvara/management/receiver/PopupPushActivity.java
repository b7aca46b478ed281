/*
 * Short-lived popup screen for a push notification opened through the push SDK's PopupNotifyClick.
 * The SDK listener hands over the title, content and extras, and setPushData is the only writer of
 * those fields. After 1500 ms a delayed task on delayedView closes the screen. That task then
 * starts PushMsgActivity with the data as a fastjson-serialised MessageItem under the extra "key".
 */
package com.syvara.management.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.message.MessageItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.popup.PopupNotifyClick;
import com.alibaba.sdk.android.push.popup.PopupNotifyClickListener;
import com.syvara.management.R;

import java.util.Map;

public class PopupPushActivity extends Activity {
    public String title, content;
    public Map<String, String> extras;
    public TextView delayedView;

    /**
     * 保存推送数据;
     * @param title
     * @param content
     * @param extras
     */
    public final void setPushData(String title, String content, Map<String, String> extras) {
        this.title = title;
        this.content = content;
        this.extras = extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_push);
        delayedView = findViewById(R.id.asynchronous);
        // The listener fills the fields through setPushData; if it has not fired when the delay
        // ends, the MessageItem carries null title, content and extras.
        new PopupNotifyClick(new PopupNotifyClickListener() {
            @Override
            public void onSysNoticeOpened(String title, String content, Map<String, String> extras) {
                PopupPushActivity.this.setPushData(title, content, extras);
            }
        }).onCreate(this, getIntent());
        // Runs 1500 ms later on the view's handler, so creation time is the moment the delay
        // fires, not when the push arrived.
        delayedView.postDelayed(() -> {
            finish();
            Intent intent = new Intent(PopupPushActivity.this, PushMsgActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MessageItem messageItem = new MessageItem();
            messageItem.setTitle(title);
            messageItem.setContent(content);
            messageItem.setExt(extras);
            messageItem.setCreateTime(System.currentTimeMillis());
            String s = JSON.toJSONString(messageItem);
            // "key" is the extra name PushMsgActivity.readIntentMessage reads back.
            intent.putExtra("key", s);
            startActivity(intent);
        }, 1500);
    }
}
