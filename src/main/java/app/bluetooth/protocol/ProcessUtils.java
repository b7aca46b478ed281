/*
 * Reports whether the app's own process, found by package name, runs at anything other than
 * foreground importance.
 */
package app.bluetooth.protocol;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {

    /**
     * 判断app进程是否处于后台
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager cxtMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : cxtMgr.getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }
}
