/*
 * On Android 8.0 and later, creates or updates a high-importance push notification channel. It
 * returns whether that channel already existed at high importance before the call. The channel is
 * read first, then created with its settings, and a placeholder notification with ID 23 is posted
 * and cancelled on it. Below API 26 nothing is done and false is returned.
 */
package app.util2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.util.StringUtils

object NotificationHelper {
    @JvmField
    var channelReady = false

    fun ensurePushChannel(context: Context): Boolean {
        // The method returns this local; the channelReady field is left unchanged.
        var channelReady = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder = Notification.Builder(context.applicationContext, "ali_push_message_channel_id")
            builder.setSmallIcon(2131623961)
            builder.setContentTitle("通知")
            builder.setContentText("")
            builder.setWhen(System.currentTimeMillis())

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = notificationManager.getNotificationChannel("ali_push_message_channel_id")
            // Calling createNotificationChannel on an existing ID changes only its name and
            // description, so this prior importance is the one the channel keeps.
            if (notificationChannel != null && notificationChannel.importance == NotificationManager.IMPORTANCE_HIGH) {
                channelReady = true
            }
            val channel = NotificationChannel("ali_push_message_channel_id", StringUtils.getResourceString(2131821138), NotificationManager.IMPORTANCE_HIGH)
            channel.setBypassDnd(true)
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.description = StringUtils.getResourceString(2131821139)
            channel.importance = NotificationManager.IMPORTANCE_HIGH
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(channel)
            // 发出并立即取消一条通知，使渠道生效
            val notificationID: Int = 23
            notificationManager.notify(notificationID, builder.build())
            notificationManager.cancel(notificationID)
        }
        return channelReady
    }
}
