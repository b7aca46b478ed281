/*
 * Wraps the application context to cancel notifications. On API 26 and above it creates channel
 * "1" with default importance and uses NotificationManager. Older versions use
 * NotificationManagerCompat. The constructor and cancelNotification use the same version check, so
 * cancel always reaches the manager that was set up.
 */
package app.util2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import app.core.AppConfig;

public class NotificationHelper2 extends ContextWrapper {

    public NotificationManager notificationManager;

    // 通知渠道ID
    public String channelId = "1";

    public NotificationManagerCompat compatManager;

    public NotificationHelper2() {
        super(AppConfig.getInstance().getContext());

        if (Build.VERSION.SDK_INT >= 26) {
            createChannel();
        } else {
            initCompat();
        }
    }

    public void cancelNotification(int notificationId) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        } else {
            if (compatManager != null) {
                compatManager.cancel(notificationId);
            }
        }
    }

    public final void createChannel() {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelName = "channel_name";

        // This repeats the caller's version check because NotificationChannel exists only from API
        // 26.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 获取通知管理
     */
    public final void initCompat() {
        compatManager = NotificationManagerCompat.from(this.getApplicationContext());
    }
}
