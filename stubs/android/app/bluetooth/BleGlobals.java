/*
 * Stand-in for a part of the Android-BLE library (2.5.x, not served) that the app vendored under
 * app.bluetooth and whose rest is absent: the library's globals: the context, the GATT service and the
 * scan settings.
 */
package app.bluetooth;

import android.content.Context;

import cn.com.heaton.blelibrary.ble.BluetoothLeService;

public class BleGlobals {

    /** Scan settings: whether a device seen again is reported again, whether records are parsed. */
    public static class Config {
        public boolean updateDevices;
        public boolean parseResults;

        /** Back to the settings a new scan starts with. */
        public void resetScan() {
            updateDevices = false;
            parseResults = false;
        }
    }

    private static final BleGlobals INSTANCE = new BleGlobals();
    private static final Config CONFIG = new Config();

    private Context context;
    private final BluetoothLeService leService = new BluetoothLeService();

    public static BleGlobals getInstance() {
        return INSTANCE;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public BluetoothLeService getLeService() {
        return leService;
    }
}
