/*
 * Stand-in for a part of the Android-BLE library (2.5.x, not served) that the app vendored under
 * app.bluetooth and whose rest is absent: what takes the library's messages (GATT events).
 */
package app.bluetooth.io;

import android.os.Message;

public interface MessageHandler {
    void handleMessage(Message msg);
}
