/*
 * Holds the Bluetooth unlock parameters (cookie, MAC address and password) that OpenDoorService
 * fills from the intent's JSON through fastjson, exposing them as public fields and matching
 * accessors.
 */
package com.syvara.twlib.open.util;

import app.core.fragment.model.BaseModel2;

import java.io.Serializable;

/**
 * 开门
 */
public class BleUnlockResponse extends BaseModel2 implements Serializable {

    /**
     * OpenDoorService blanks the cookie and password before unlocking, so of these three fields
     * only the MAC keeps its parsed value.
     */
    public String bluetoothCookie;
    public String bluetoothMac;
    public String bluetoothPassword;

    public String getBluetoothCookie() {
        return bluetoothCookie;
    }

    public void setBluetoothCookie(String bluetoothCookie) {
        this.bluetoothCookie = bluetoothCookie;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public String getBluetoothPassword() {
        return bluetoothPassword;
    }

    public void setBluetoothPassword(String bluetoothPassword) {
        this.bluetoothPassword = bluetoothPassword;
    }
}
