/*
 * Holds the data for opening one door; OpenDoorActivity reads its MAC and password to build the
 * Bluetooth unlock request.
 */
package com.syvara.twlib.open.bo;

import app.core.fragment.model.BaseModel2;

/**
 * A door's opening data: which lock (instance key, Bluetooth MAC, supplier) and its password; a
 * scan result also carries the measured distance.
 */
public class ResponseOpenDoorVo extends BaseModel2 {
    public boolean success;
    public String instanceKey;
    public String bluetoothMac;
    public String password;
    public int supplierType;
    /**
     * Stays 0 unless a scan result sets it.
     */
    public float distance;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Read and write the key field inherited from BaseModel2.
     */
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    public String getInstanceKey() {
        return instanceKey;
    }

    public void setInstanceKey(String instanceKey) {
        this.instanceKey = instanceKey;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    /**
     * password and supplierType have only getters; as public fields they can still be filled
     * directly, as when OpenDoorActivity parses this class from JSON.
     */
    public String getPassword() {
        return password;
    }

    public int getSupplierType() {
        return supplierType;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
