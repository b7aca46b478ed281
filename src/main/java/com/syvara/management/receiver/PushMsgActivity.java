/*
 * Trampoline screen with no layout (id 0) that routes a push message and then closes. initData
 * reads the JSON MessageItem under "key" and decodes it. An "URL" extra sends the user to
 * CommonWebActivity with that address as "webUrl"; every other message opens MessageActivity.
 * Either target also receives a "push_src" boolean taken from the "type" extra.
 */
package com.syvara.management.receiver;

import android.content.Intent;
import android.os.Bundle;

import app.message.MessageItem;

import com.alibaba.fastjson.JSON;
import com.syvara.management.R;
import com.syvara.management.base.BaseCoreActivity;
import com.syvara.management.module.message.MessageActivity;
import com.syvara.management.webView.CommonWebActivity;

import app.util.StringUtils;
import app.log.LogUtil;

import java.util.Map;

public class PushMsgActivity extends BaseCoreActivity {
    public String pushMessage;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        readIntentMessage();
        LogUtil.d(PushMsgActivity.class.getSimpleName(), "msg :" + pushMessage);

        // With a missing or empty message nothing is started and the screen just finishes.
        if (StringUtils.isNotEmpty(pushMessage)) {
            MessageItem messageItem = JSON.parseObject(pushMessage, MessageItem.class);
            Intent intent;
            Map<String, String> exts = messageItem.getExt();
            // The URL check comes first, so a message with both a URL and a matching title still
            // opens the web page.
            if (exts != null && exts.containsKey("URL")) {
                intent = new Intent(this, CommonWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("webUrl", exts.get("URL"));
            } else if (isMessageTitle(messageItem.getTitle())) {
                intent = new Intent(this, MessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = new Intent(this, MessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // ext 的type
            boolean pushSrc = true;
            if(exts != null && exts.containsKey("type")) {
                pushSrc = !"1".equals(exts.get("type"));
            }
            intent.putExtra("push_src", pushSrc);
            startActivity(intent);
        }
        // Runs on every path, so this screen never stays in the back stack.
        finish();
    }

    /**
     * 读取推送消息;
     */
    public final void readIntentMessage() {
        Intent intent = getIntent();
        if (intent != null) {
            pushMessage = intent.getStringExtra("key");
        }

    }

    /**
     * Substring match against the R.string.title_message text, not an equality test.
     */
    public final boolean isMessageTitle(String text) {
        return text.contains(getString(R.string.title_message));
    }
}
