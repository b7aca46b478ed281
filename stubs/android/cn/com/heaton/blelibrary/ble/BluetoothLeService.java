/*
 * Stand-in for Android-BLE 2.5.x's GATT service (not served): it writes to a characteristic of the
 * connected device, found by its UUID. D is the library's obfuscated name of that write.
 */
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

public class BluetoothLeService {

    /** The connection that writes go to; null while nothing is connected. */
    private BluetoothGatt gatt;

    /** Writes the bytes to the characteristic with that UUID; false when there is none to write. */
    @SuppressWarnings("MissingPermission")
    public boolean D(String uuid, byte[] data) {
        if (gatt == null) return false;
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(uuid));
            if (characteristic != null) {
                characteristic.setValue(data);
                return gatt.writeCharacteristic(characteristic);
            }
        }
        return false;
    }
}
