/*
 * Stand-in for a part of the Android-BLE library (2.5.x, not served) that the app vendored under
 * app.bluetooth and whose rest is absent: a characteristic of the device changed.
 */
package app.bluetooth.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public interface CharacteristicListener<T> {
    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);
}
