/*
 * Static logging entry points with empty bodies; callers still evaluate every argument before each
 * call.
 */
package app.pool;

/** No-op logging hooks. */
public final class DebugLog {

    public static void log(String message) {
    }

    public static void logWithValue(String message, Object value) {
    }

    public static void logWithValues(String message, Object v1, Object v2, Object v3) {
    }

    public static void logMarker() {
    }
}
