/*
 * Stand-in for a part of the Android-BLE library (2.5.x, not served) that the app vendored under
 * app.bluetooth and whose rest is absent: the main-thread handler that hands each message to the
 * registered handlers.
 */
package app.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bluetooth.io.MessageHandler;

public class MainHandler extends Handler {

    private static final MainHandler INSTANCE = new MainHandler();

    private final List<MessageHandler> handlers = new CopyOnWriteArrayList<>();

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler get() {
        return INSTANCE;
    }

    public void register(MessageHandler handler) {
        handlers.add(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        for (MessageHandler handler : handlers) {
            handler.handleMessage(msg);
        }
    }
}
