/*
 * Receives push callbacks and routes notifications and messages through handleMessage, which
 * either stores an app upgrade summary or shows a notification; the remaining callbacks only log.
 * A title equal to upgradeTitle saves its summary as app info in SessionStore. Any other title is
 * shown through PushNotifier only while the session is logged in, and is otherwise dropped.
 * onNotification and onMessage both feed handleMessage, and onNotification first turns a null
 * title or summary into an empty string.
 */
package com.syvara.management.receiver

import android.content.Context
import app.push.PushNotifier
import app.util2.SessionStore
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import app.log.LogUtil

class MyMessageReceiver : MessageReceiver() {
    private val upgradeTitle = "App升级信息"
    /**
     * extraMap stays null for pushed messages, since onMessage has no extras to pass.
     */
    private fun handleMessage(
        title: String,
        summary: String,
        extraMap: Map<String, String>? = null
    ) {
        // The upgrade check comes first, so upgrade pushes are stored even when no user is logged
        // in and are never shown as notifications.
        if (upgradeTitle == title) {
            SessionStore.instance.setAppInfo(summary)
        } else if (SessionStore.instance.isLogin()) {
            // 显示推送通知
            PushNotifier.showNotification(title, summary, extraMap)
        }
    }

    /**
     * 推送通知的回调方法
     */
    override fun onNotification(context: Context?, title: String?, summary: String?, extraMap: Map<String, String>?) {
        // A null title becomes empty, which never equals upgradeTitle, so it falls through to the
        // login check.
        handleMessage(title ?: "", summary ?: "", extraMap)
        LogUtil.log(
            "MyMessageReceiver",
            "onNotification-context:" + context + "-title:" + title + "-summary:" + summary + "-map:" + extraMap
        )
    }

    /**
     * 应用处于前台时通知到达回调
     */
    override fun onNotificationReceivedInApp(
        context: Context?, title: String?, summary: String?, extraMap: Map<String, String>?, openType: Int,
        openActivity: String?, openUrl: String?
    ) {
        // Only logged; in-app arrivals are not passed to handleMessage.
        LogUtil.log(
            "MyMessageReceiver",
            "onNotificationReceivedInApp-title:" + title + "-summary:" + summary + "-map:" + extraMap + "-openType:" + openType + "-openActivity:" + openActivity + "-openUrl:" + openUrl
        )
    }

    /**
     * 推送消息的回调方法
     */
    override fun onMessage(context: Context?, cPushMessage: CPushMessage?) {
        // A null message skips handling and is still logged, with null fields.
        if (cPushMessage != null) {
            val title: String = cPushMessage.title
            val content: String = cPushMessage.content

            handleMessage(title, content)
        }

        LogUtil.log(
            "MyMessageReceiver",
            "onMessage-messageId:" + cPushMessage?.messageId + "-title:" + cPushMessage?.title + "-content:" + cPushMessage?.content
        )
    }

    /**
     * 从通知栏打开通知的扩展处理
     */
    override fun onNotificationOpened(context: Context?, title: String?, summary: String?, extraMap: String?) {
        LogUtil.log(
            "MyMessageReceiver",
            "onNotificationOpened-title:" + title + "-summary:" + summary + "-map:" + extraMap
        )
    }

    /**
     * 消息删除
     */
    override fun onNotificationRemoved(context: Context?, messageId: String?) {
        LogUtil.log(
            "MyMessageReceiver",
            "onNotificationRemoved-onNotificationRemoved,messageId:" + messageId
        )
    }

    /**
     * 无动作通知点击回调
     */
    override fun onNotificationClickedWithNoAction(context: Context?, title: String?, summary: String?, extraMap: String?) {
        LogUtil.log(
            "MyMessageReceiver",
            "onNotificationClickedWithNoAction-title:" + title + "-summary:" + summary + "-map:" + extraMap
        )
    }
}
