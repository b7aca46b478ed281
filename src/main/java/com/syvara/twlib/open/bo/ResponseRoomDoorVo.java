/*
 * Bean holding the mac, password and cookie strings for a room door. Only the cookie getter alters
 * what it returns.
 */
package com.syvara.twlib.open.bo;

import app.core.fragment.model.BaseModel2;

public class ResponseRoomDoorVo extends BaseModel2 {
    public String bluetoothMac;
    public String bluetoothPassword;
    public String bluetoothCookie;

    /**
     * Replaces a null cookie with an empty string and stores it, so after the first call the field
     * is never null. The mac and password getters still return null as they are.
     */
    public String getBluetoothCookie() {
        if (null == bluetoothCookie) {
            bluetoothCookie = "";
        }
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
