/*
 * Shows a system notification for an incoming push and can queue a sound through a lazily created
 * SoundPlayer, depending on a flag in the push extras. The object keeps process-wide state: a
 * counter that gives each notification its own id, the player, and a switch that mutes sound
 * without stopping notifications. showNotification takes the app context from the config singleton
 * and makes sure the high-importance channel exists on Android O and later. It then builds the
 * notification with a custom layout and attaches a tap intent that carries the message as JSON to
 * PushMsgActivity.
 */
package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.alibaba.fastjson.JSON
import com.syvara.management.R
import com.syvara.management.receiver.PushMsgActivity
import app.core.AppConfig as LibraryConfig
import app.message.MessageItem
import app.util.StringUtils
import java.util.concurrent.atomic.AtomicInteger

object PushNotifier {

    /**
     * Starts at 0 and rises by one per notification, so ids stay distinct within the process;
     * getAndIncrement keeps that true across threads.
     */
    private val notificationId = AtomicInteger(0)
    /**
     * Created by the first playVoice call that has a context, then reused for the rest of the
     * process.
     */
    private var voicePlayer: SoundPlayer? = null
    /**
     * Mutes playVoice only; notifications are still shown while this is false.
     */
    private var enabled = true

    /**
     * Once the player exists, a later null context still plays; with no player and a null context
     * nothing happens. useCopyResource chooses enqueueCopy over enqueue, each called with a fixed
     * key.
     */
    fun playVoice(context: Context?, useCopyResource: Boolean = false) {
        if (context != null && voicePlayer == null) {
            voicePlayer = SoundPlayer(context)
        }
        if (voicePlayer != null && enabled) {
            if (useCopyResource) {
                voicePlayer!!.enqueueCopy("2")
            } else {
                voicePlayer!!.enqueue("1")
            }
        }
    }

    /**
     * The parameter shadows the field, so the object name is needed to assign it.
     */
    fun setVoiceEnabled(enabled: Boolean) {
        PushNotifier.enabled = enabled
    }

    fun showNotification(title: String, content: String, extra: Map<String, String>?) {

        val appConfig: LibraryConfig = LibraryConfig.getInstance()
        val context: Context = appConfig.context

        // "1" queues the default sound and "2" the copy sound; any other value, a missing key or
        // null extras play nothing.
        extra?.let {
            val type = it["opportunity_voice_type"]
            when (type) {
                "1" -> playVoice(context)
                "2" -> playVoice(context, true)
            }
        }
        // Alternating off/on spans in milliseconds: wait 0, vibrate 500, pause 1000, vibrate 1500.
        // Only a newly created channel receives it.
        val vibrate = longArrayOf(0, 500, 1000, 1500)

        // This id is both the notification id and the PendingIntent request code, which keeps each
        // notification's intent and JSON extra separate.
        val notifyId = notificationId.getAndIncrement()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shortName = StringUtils.getResourceString(R.string.lib_app_management_launchBar)

        val notificationBuilder: NotificationCompat.Builder

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "ali_push_message_channel_id"
            val notificationChannel = notificationManager.getNotificationChannel(channelId)
            // The channel is created only if it is absent. After that the system keeps its name,
            // description and vibration, so editing them here does not change an existing channel.
            if (notificationChannel == null) {
                val channel = NotificationChannel(
                    channelId,
                    shortName,
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.description = StringUtils.getResourceString(R.string.lib_app_push_channel_desc)
                channel.vibrationPattern = vibrate
                notificationManager.createNotificationChannel(channel)
            }
            notificationBuilder = NotificationCompat.Builder(
                context,
                channelId
            )
        } else {
            // Before O there are no channels, so the builder takes only the context.
            notificationBuilder = NotificationCompat.Builder(context)
        }

        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
            .setOnlyAlertOnce(true)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentText(content)
            .setContentTitle(title)

        val ctx = LibraryConfig.getInstance().context
        val intent = Intent(ctx, PushMsgActivity::class.java)
        // Required because the activity is started from the application context, not from an
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // The message is rebuilt from the push fields with the current time and serialized with
        // fastjson, so PushMsgActivity receives it as one string under "key".
        val message = app.message.MessageItem()
        message.title = title
        message.content = content
        message.ext = extra
        message.createTime = System.currentTimeMillis()
        val json = JSON.toJSONString(message)
        intent.putExtra("key", json)
        // FLAG_UPDATE_CURRENT refreshes the extras if a PendingIntent with this request code
        // already exists. Apps targeting Android 12 and later must declare mutability, which
        // FLAG_IMMUTABLE does.
        val pendingIntent = PendingIntent.getActivity(
            context, notifyId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val packageName = context.packageName
        // The custom layout shows the title and content in its own text views in place of the
        // standard collapsed view.
        val remoteViews = RemoteViews(packageName, R.layout.view_message_custom)
        remoteViews.setTextViewText(R.id.view_message_button_more_notification_tv, title)
        remoteViews.setTextViewText(R.id.view_message_content_tv, content)
        notificationBuilder.setCustomContentView(remoteViews)

        notificationBuilder.setContentIntent(pendingIntent)

        // Because the id is new on every call, each push adds an entry instead of replacing an
        // earlier one.
        notificationManager.notify(notifyId, notificationBuilder.build())
    }
}
