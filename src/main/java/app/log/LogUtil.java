package app.log;

import app.util.Logger;

/**
 * The tagged log calls of the app's classes, written through {@link Logger}.
 */
public class LogUtil {

    public static void log(String tag, String message) {
        Logger.debug(tag, message);
    }

    public static void d(String tag, String message) {
        Logger.debug(tag, message);
    }

    public static void i(String tag, String message) {
        Logger.verbose(tag, message);
    }

    public static void e(String tag, String message) {
        Logger.error(tag, message);
    }
}
