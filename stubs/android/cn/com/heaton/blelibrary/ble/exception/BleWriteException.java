/*
 * Stand-in for Android-BLE 2.5.x (not served): a write request that can't be sent.
 */
package cn.com.heaton.blelibrary.ble.exception;

public class BleWriteException extends Exception {

    public BleWriteException(String message) {
        super(message);
    }
}
