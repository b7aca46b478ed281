package app.lib.lock.door.bluetooth.scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvara.twlib.open.bo.ResponseOpenDoorVo;

import java.util.HashSet;
import java.util.Set;

import app.lib.lock.door.bluetooth.callback.BluetoothScanResultCallback;
import app.lib.lock.door.util.DoorCache;

/**
 * The one-key open's scan: Bluetooth LE devices are matched by MAC to the doors in
 * {@link DoorCache}; the first one within the scan distance is reported, or the timeout.
 */
public class BluetoothScanner {
    private static final BluetoothScanner INSTANCE = new BluetoothScanner();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> seen = new HashSet<>();
    private boolean filterDuplicates;
    private int timeout;
    private BluetoothScanResultCallback resultCallback;
    private Context context;
    private BluetoothLeScanner scanner;

    public static BluetoothScanner getInstance() {
        return INSTANCE;
    }

    public void setFilterDuplicates(boolean filterDuplicates) {
        this.filterDuplicates = filterDuplicates;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setResultCallback(BluetoothScanResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String mac = result.getDevice().getAddress();
            if (filterDuplicates && !seen.add(mac)) return;
            ResponseOpenDoorVo door = DoorCache.getInstance().findByMac(mac);
            if (door == null) return;
            // Distance in metres from the signal strength (1 m reference power of -59 dBm).
            float distance = (float) Math.pow(10, (-59 - result.getRssi()) / 20.0);
            float limit = DoorCache.getInstance().getScanDistance();
            if (limit > 0 && distance > limit) return;
            door.setDistance(distance);
            finish();
            if (resultCallback != null) resultCallback.onSuccess(door);
        }
    };

    private final Runnable timeoutTask = () -> {
        finish();
        if (resultCallback != null) resultCallback.onTimeout();
    };

    /** Starts a scan; with no Bluetooth LE at hand it ends as a timeout at once. */
    @SuppressLint("MissingPermission")
    public void startScan() {
        seen.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            handler.post(timeoutTask);
            return;
        }
        scanner.startScan(scanCallback);
        handler.postDelayed(timeoutTask, timeout);
    }

    @SuppressLint("MissingPermission")
    private void finish() {
        handler.removeCallbacks(timeoutTask);
        if (scanner != null) scanner.stopScan(scanCallback);
        scanner = null;
    }
}
