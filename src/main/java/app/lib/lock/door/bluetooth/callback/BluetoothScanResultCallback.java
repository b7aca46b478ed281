package app.lib.lock.door.bluetooth.callback;

import com.syvara.twlib.open.bo.ResponseOpenDoorVo;

/** The end of a one-key scan: the nearest known door found, or none before the timeout. */
public interface BluetoothScanResultCallback {
    void onSuccess(ResponseOpenDoorVo door);

    void onTimeout();
}
