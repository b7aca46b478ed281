/*
 * Shows short toasts from any thread: each call posts the toast to the main looper, and the
 * overloads without a context use the context stored in AppConfig.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.core.AppConfig;

/**
 * Short toasts, shown on the main thread whatever thread asks.
 */
public class ToastUtils {

    public static void showText(Context context, String text) {
        // The application context outlives the caller, so a posted toast keeps no screen alive.
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }

    public static void showResId(Context context, int resId) {
        showText(context, context.getString(resId));
    }

    /** With the application's context. */
    public static void showText(String text) {
        showText(AppConfig.getInstance().getContext(), text);
    }

    public static void showTextRes(int resId) {
        showResId(AppConfig.getInstance().getContext(), resId);
    }
}
