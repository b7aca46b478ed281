/*
 * Stand-in for Android-BLE 2.5.x (cn.com.superLei:blelibrary, not served): a scanned device,
 * known by its address.
 */
package cn.com.heaton.blelibrary.ble.model;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private final String bleAddress;

    public BleDevice(BluetoothDevice device) {
        bleAddress = device.getAddress();
    }

    public String getBleAddress() {
        return bleAddress;
    }
}
