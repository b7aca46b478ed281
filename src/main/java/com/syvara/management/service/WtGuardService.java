/*
 * Foreground service that keeps a persistent notification and checks every 30 seconds that the
 * app's ":channel" process is running, calling PushInitializer.initPush when it is not. onCreate
 * loads the app name, creates the Handler, starts foreground mode and schedules refreshTask. Each
 * refreshTask run posts the next one through scheduleRefresh, so the loop runs until
 * stopRefreshing clears the handler. An intent with "stop_service" true ends the loop and the
 * service; other starts return START_STICKY. Scheduling and stopping both do nothing while handler
 * is null.
 */
package com.syvara.management.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import app.message.MessageItem;
import app.util.StringUtils;
import app.util2.PushInitializer;
import com.syvara.management.R;
import com.syvara.management.module.main.MainActivity;

import androidx.core.app.NotificationCompat;

import app.log.LogUtil;

import java.util.List;

/**
 * 前台守护服务:常驻通知栏,并定时检查推送进程是否存活;
 */
public class WtGuardService extends android.app.Service {

    /**
     * Default used only until onCreate replaces it with the app_name resource; buildNotification
     * and updateNotificationTitle both read it.
     */
    public String appName = "Vtown";

    /**
     * Null until buildNotification runs; refreshTask rewrites its title on each pass.
     */
    public RemoteViews remoteViews;
    public Handler handler;

    /**
     * 构建通知栏,防止 service 被杀;
     */
    public final Notification buildNotification() {
        MessageItem messageItem = new MessageItem();
        messageItem.setTitle(appName);
        messageItem.setContent("点击打开应用");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for MainActivity across
        // builds; FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder;
        // Notification channels exist only from API 26. The channel is created once per id
        // "wt_default_channel_id", and later builds reuse it unchanged.
        if (Build.VERSION.SDK_INT >= 26) {
            // 前台服务渠道注册;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (null == notificationManager.getNotificationChannel("wt_default_channel_id")) {
                final String name = "微棠前台服务";
                NotificationChannel notificationChannel = new NotificationChannel("wt_default_channel_id", name, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            builder = new NotificationCompat.Builder(this, "wt_default_channel_id");
        } else {
            // Before API 26 the builder needs no channel id.
            builder = new NotificationCompat.Builder(this);
        }
        // 显示内容;
        remoteViews = buildRemoteViews(this, messageItem);
        // 创建
        builder.setContentTitle("服务运行于前台")
                .setContentText("service被设为前台进程")
                .setTicker("service正在后台运行...")
                .setPriority(2)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setDefaults(-1)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setCustomContentView(remoteViews);
        // 获取原生态态的Notification
        Notification notification = builder.build();
        // 常驻在标题栏;
        notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
        // The plain assignment above replaces every flag build() set. These ORs then add ongoing
        // and no-clear, so the entry cannot be swiped away or cleared.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;// 拖动不消除
        notification.flags |= Notification.FLAG_NO_CLEAR;// 点击不消除
        return notification;
    }

    /**
     * 构建通知栏
     *
     * @param content  上下文;
     * @param messageItem
     */
    public RemoteViews buildRemoteViews(Context content, MessageItem messageItem) {
        // Fills the view_push_notify layout: title into tv_title, content into tv_alert.
        RemoteViews remoteViews = new RemoteViews(content.getPackageName(), R.layout.view_push_notify);
        remoteViews.setTextViewText(R.id.tv_title, messageItem.getTitle());
        remoteViews.setTextViewText(R.id.tv_alert, messageItem.getContent());
        return remoteViews;
    }

    /**
     * Order per pass is title, process check, then reschedule. Each pass posts exactly one
     * successor, giving a chain of runs 30 s apart.
     */
    public Runnable refreshTask = () -> {
        updateNotificationTitle();
        checkProcessAlive();
        scheduleRefresh();
    };

    /**
     * 检查进程是否存活
     */
    public final void checkProcessAlive() {
        // A process counts as alive only if its processName equals the package name plus
        // ":channel" exactly.
        String processName = getPackageName() + ":channel";
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean isAlive = false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (processName.equals(process.processName)) {
                isAlive = true;
                break;
            }
        }
        // initPush is called only when no running process matched.
        if (!isAlive) {
            // 如果进程不存在，重新启动
            restartProcess();
        }
    }

    /**
     * 重启进程
     */
    public final void restartProcess() {
        // 尝试重新拉起推送服务
        PushInitializer.initPush();
    }

    /**
     * 更新通知标题
     */
    public final void updateNotificationTitle() {
        if (remoteViews != null) {
            remoteViews.setTextViewText(R.id.tv_title, appName);
        }
    }

    /**
     * 停止定时刷新任务
     */
    public final void stopRefreshing() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            // Clearing all callbacks and messages with a null token also drops any other posts
            // made on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 安排下一次刷新
     */
    public final void scheduleRefresh() {
        if (handler != null) {
            // The delay is REFRESH_INTERVAL, 30 * 1000 = 30000 ms.
            handler.postDelayed(refreshTask, REFRESH_INTERVAL);
        }
    }

    /**
     * 刷新间隔30秒
     */
    private static final long REFRESH_INTERVAL = 30 * 1000;

    @Override
    public void onCreate() {
        super.onCreate();
        appName = StringUtils.getResourceString(me.jessyan.autosize.R.string.app_name);
        // A no-argument Handler binds to the creating thread's looper, the main thread for a
        // service, so refreshTask runs there.
        handler = new Handler();
        // startForeground is given id 10000 and the built notification so the service runs in the
        // foreground; the refresh loop starts only after this call.
        startForeground(10000, buildNotification());
        scheduleRefresh();
    }

    @Override
    public void onDestroy() {
        // The loop is stopped first so no refreshTask fires during teardown.
        stopRefreshing();
        super.onDestroy();
        stopForeground(true);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean isStopService = false;
        if (intent != null) {
            isStopService = intent.getBooleanExtra("stop_service", false);
            if (isStopService) {
                LogUtil.d(WtGuardService.class.getSimpleName(), "onStartCommand stop service");
                // 停掉定时刷新
                stopRefreshing();
                stopSelf();
            }
        }
        // A null intent, as sent on a sticky restart, leaves isStopService false and returns
        // START_STICKY; only the stop path defers to super.
        return isStopService ? super.onStartCommand(intent, flags, startId) : START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
