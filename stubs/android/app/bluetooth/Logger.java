/*
 * Stand-in for a part of the Android-BLE library (2.5.x, not served) that the app vendored under
 * app.bluetooth and whose rest is absent: its logger.
 */
package app.bluetooth;

import android.util.Log;

public class Logger {

    public static final String TAG = "Ble";

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
