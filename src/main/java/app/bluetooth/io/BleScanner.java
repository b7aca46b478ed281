/*
 * Scans for BLE devices, keeps a list of the devices seen in the current scan, and reports each
 * one to a ScanCallbackListener. startScan sets the scanning flag and posts a timeout that stops
 * that same scan. It then starts either the pre-Lollipop adapter scan, with results arriving in
 * leScanCallback, or the LE scanner with a one-address filter, with results arriving in
 * ScanListener. Both paths feed addOrUpdateDevice. stopScan empties the list. A
 * BluetoothStateMonitor created in the constructor forwards adapter state changes to the
 * ScanStatusListener.
 */
package app.bluetooth.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.ArrayList;
import java.util.List;

import app.bluetooth.BleGlobals;
import app.bluetooth.Logger;
import app.bluetooth.MainHandler;
import app.bluetooth.annotation.RegisteredFor;
import app.bluetooth.callback.ScanCallbackListener;
import app.bluetooth.callback.ScanStatusListener;
import app.bluetooth.callback.state.BluetoothStateMonitor;
import app.bluetooth.model.ParsedResponse;
import app.bluetooth.protocol.ProcessUtils;

@RegisteredFor(BleScanner.class)
public class BleScanner<T extends BleDevice> {

    public BluetoothAdapter adapter;
    public BluetoothLeScanner leScanner;
    public ScanSettings scanSettings;
    public ScanListener scanCallback;
    public List<ScanFilter> scanFilters;
    public boolean scanning;
    /**
     * Incremented by every startScan call and never reset, so each scan gets its own value.
     */
    private int scanId;

    public ScanCallbackListener<T> callback;
    public ScanStatusListener statusListener;

    public BluetoothStateMonitor stateMonitor;

    /**
     * Holds the devices reported during the current scan, matched by address in findDevice;
     * stopScan empties it.
     */
    public ArrayList<T> devices = new ArrayList<>();

    /**
     * On Lollipop and later this prepares low-latency settings and an empty filter list, which
     * configureScanFilter replaces on each scan. Field initializers run before this body, so
     * stateMonitor is still null here and bluetoothStatusListener is already set when it is
     * registered.
     */
    public BleScanner() {
        adapter = BluetoothAdapter.getDefaultAdapter();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            leScanner = adapter.getBluetoothLeScanner();
            scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanCallback = new ScanListener();
            scanFilters = new ArrayList<>();
        }

        //Receive bluetooth state changes and notify the status listener (if any)
        if (stateMonitor == null) {
            stateMonitor = new BluetoothStateMonitor(BleGlobals.getInstance().getContext());
            stateMonitor.addListener(bluetoothStatusListener);
            stateMonitor.start();
        }
    }


    /**
     * The pre-Lollipop adapter scan delivers each advertisement here with its raw scan record.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            addOrUpdateDevice(device, rssi, scanRecord);
        }
    };
    public BluetoothStateMonitor.StateChangeListener bluetoothStatusListener = new BluetoothStateMonitor.StateChangeListener() {
        @Override
        public void onStateChanged(int state) {
            Logger.debug("ScanRequest", "onBluetoothStatusChanged>>>" + state);
            // Only state value 2527 reaches onBluetoothOn, and a running scan is stopped first;
            // every other value reaches onBluetoothOff.
            if (state == 2527) {
                if (scanning) {
                    stopScan();
                }
                if (statusListener != null) {
                    statusListener.onBluetoothOn();
                }
            } else {
                if (statusListener != null) {
                    statusListener.onBluetoothOff();
                }
            }
        }
    };

    /**
     * Returns the existing list entry for the address, a newly added entry, or null when
     * nativeDevice is null. A new device is reported before it is added to the list. A known
     * device is reported again only when updateDevices is off. The stored entry is never changed,
     * so the rssi and scan record of a repeat reach only the callback.
     */
    private T addOrUpdateDevice(BluetoothDevice nativeDevice, int rssi, byte[] scanRecord) {
        if (nativeDevice == null) return null;
        T device = findDevice(nativeDevice.getAddress());
        if (device == null) {
            device = (T) new BleDevice(nativeDevice);
            if (callback != null) {
                callback.onDeviceFound(device, rssi, scanRecord, nativeDevice);
            }
            devices.add(device);
        } else {
            if (!BleGlobals.getConfig().updateDevices) {
                if (callback != null) {
                    callback.onDeviceFound(device, rssi, scanRecord, nativeDevice);
                }
            }
        }
        return device;

    }

    /**
     * Linear search by exact address string, so each result costs one pass over the list.
     */
    private T findDevice(String address) {
        for (T device : devices) {
            if (device.getBleAddress().equals(address)) {
                return device;
            }
        }
        return null;
    }


    public boolean isScanning() {
        return scanning;
    }

    public void setStatusListener(ScanStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Both branches reset the shared scan config and build a one-entry filter on mac. Only the
     * scan mode differs: low power in the background and low latency in the foreground.
     */
    private void configureScanFilter(String mac) {
        boolean appInBackground = ProcessUtils.isAppInBackground(BleGlobals.getInstance().getContext());
        Logger.debug("ScanRequest", "currently in the background:>>>>>" + appInBackground);

        if (appInBackground) {//Background
            scanFilters = new ArrayList<>();
            BleGlobals.getConfig().resetScan();
            ScanFilter filter = new ScanFilter.Builder().setDeviceAddress(mac).build();
            scanFilters.add(filter);
            scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
        } else {
            scanFilters = new ArrayList<>();
            BleGlobals.getConfig().resetScan();
            ScanFilter filter = new ScanFilter.Builder().setDeviceAddress(mac).build();
            scanFilters.add(filter);
            scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        }

    }

    /**
     * Does nothing while a scan runs, and a null callback keeps the one stored before. The mac
     * filter applies only on Lollipop and later; the legacy path scans unfiltered. If the adapter
     * is off, no native scan starts, but scanning stays true until the timeout or stopScan runs.
     */
    public void startScan(ScanCallbackListener<T> callback, long scanPeriod, String mac) {
        if (scanning) return;

        if (callback != null) this.callback = callback;

        scanning = true;
        // The timer stops only the scan it was posted for, so an older timer leaves a newer
        // scan running.
        final int id = ++scanId;
        // Example: scan 1 is stopped and scan 2 starts within scanPeriod. Scan 1's timer then sees
        // id 1 against scanId 2 and does nothing.
        MainHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanning && id == scanId) {
                    stopScan();
                }
            }
        }, scanPeriod);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            adapter.startLeScan(leScanCallback);
        } else {
            if (adapter.isEnabled()) {
                if (leScanner == null) {
                    leScanner = adapter.getBluetoothLeScanner();
                }
                //configure scanfilters
                configureScanFilter(mac);

                leScanner.startScan(scanFilters, scanSettings, scanCallback);
            }
        }

        // onScanStart is sent only when this call passed a callback, even if an earlier one is
        // stored.
        if (callback != null) this.callback.onScanStart();
    }

    /**
     * Does nothing if no scan runs. With the adapter off on Lollipop and later, the native stop is
     * skipped but the flag and the list are still reset.
     */
    public void stopScan() {
        if (!scanning) return;

        scanning = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            adapter.stopLeScan(leScanCallback);
        } else {

            if (adapter.isEnabled()) {
                if (leScanner == null) {
                    leScanner = adapter.getBluetoothLeScanner();
                }

                leScanner.stopScan(scanCallback);
            }
        }

        // Because the list is cleared, the next scan reports every device as new again.
        devices.clear();

        if (callback != null) this.callback.onScanStop();
    }

    /**
     * Lollipop-and-later results go through the same addOrUpdateDevice as the legacy path.
     */
    public class ScanListener extends ScanCallback {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice nativeDevice = result.getDevice();
            // getScanRecord may return null; then null bytes are passed on and parsing below is
            // skipped.
            byte[] scanRecordBytes = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();

            T bleDevice = addOrUpdateDevice(nativeDevice, result.getRssi(), scanRecordBytes);

            // Parsing runs for every result with a scan record, including repeats that
            // addOrUpdateDevice did not report.
            if (BleGlobals.getConfig().parseResults && scanRecordBytes != null) {

                ParsedResponse response = ParsedResponse.parse(scanRecordBytes);

                if (response != null && callback != null) {
                    callback.onResponseParsed(bleDevice, response);
                }

            }


        }

        @Override
        public void onScanFailed(int errorCode) {
            Logger.error("Scan Failed", "Error Code: " + errorCode);
            if (callback != null) {
                callback.onError(errorCode);
            }
        }

        /**
         * Batched results are only logged; they are not added to devices and are not reported.
         */
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                Logger.debug("ScanResult - Results", result.toString());
            }
        }
    }
}
