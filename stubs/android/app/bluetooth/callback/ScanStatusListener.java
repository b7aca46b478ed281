/*
 * Stand-in for a part of the Android-BLE library (2.5.x, not served) that the app vendored under
 * app.bluetooth and whose rest is absent: Bluetooth turned on or off while scanning.
 */
package app.bluetooth.callback;

public interface ScanStatusListener {
    void onBluetoothOn();

    void onBluetoothOff();
}
