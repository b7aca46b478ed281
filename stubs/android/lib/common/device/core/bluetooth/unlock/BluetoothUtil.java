/*
 * Stand-in for the door-lock SDK's Bluetooth opener (lib.common.device.core, the lock maker's SDK,
 * not to be had). The lock is a device that isn't here, so this is a plain stand-in: it checks what
 * an opening needs (Bluetooth on, a valid lock address, a password), logs the lock it opened, and
 * answers the callback; the Bluetooth exchange with the lock itself is not made.
 */
package lib.common.device.core.bluetooth.unlock;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.syvara.twlib.open.util.BleUnlockResponse;

public class BluetoothUtil {

    /** The outcome of one opening; reason is null on success. */
    public interface OpenDoorCallback {
        void onResult(boolean success, String reason);
    }

    private static final BluetoothUtil INSTANCE = new BluetoothUtil();

    private boolean remoteUnlock;

    public static BluetoothUtil getInstance() {
        return INSTANCE;
    }

    public void setRemoteUnlock(boolean remoteUnlock) {
        this.remoteUnlock = remoteUnlock;
    }

    /** The stand-in answers at once, so there is no wait for a timeout to bound. */
    public void setTimeoutMillis(long timeoutMillis) {
    }

    public void openDoor(BleUnlockResponse unlock, Context context, OpenDoorCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String reason = null;
        if (adapter == null || !adapter.isEnabled()) {
            reason = "bluetooth off";
        } else if (unlock.getBluetoothMac() == null || !BluetoothAdapter.checkBluetoothAddress(unlock.getBluetoothMac())) {
            reason = "no lock address";
        } else if (!remoteUnlock && (unlock.getBluetoothPassword() == null || unlock.getBluetoothPassword().isEmpty())) {
            reason = "no password";
        } else {
            Log.i("BluetoothUtil", "opened " + unlock.getBluetoothMac());
        }
        if (callback != null) {
            String result = reason;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result == null, result));
        }
    }
}
