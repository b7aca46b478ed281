/*
 * Stand-in for a part of the Android-BLE library (2.5.x, not served) that the app vendored under
 * app.bluetooth and whose rest is absent: the course of a chunked write.
 */
package app.bluetooth.callback;

public interface WriteCallback<T> {
    void onWriteCancelled();

    void onWriteFailed();

    void onWriteProgress(double percent);

    void onWriteSuccess();
}
