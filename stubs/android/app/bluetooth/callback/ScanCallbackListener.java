/*
 * Stand-in for a part of the Android-BLE library (2.5.x, not served) that the app vendored under
 * app.bluetooth and whose rest is absent: what a scan reports to.
 */
package app.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import app.bluetooth.model.ParsedResponse;

public interface ScanCallbackListener<T> {
    void onDeviceFound(T device, int rssi, byte[] scanRecord, BluetoothDevice nativeDevice);

    void onScanStart();

    void onScanStop();

    void onResponseParsed(T device, ParsedResponse response);

    void onError(int errorCode);
}
