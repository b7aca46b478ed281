/*
 * Stand-in for a part of the Android-BLE library (2.5.x, not served) that the app vendored under
 * app.bluetooth and whose rest is absent: it follows the adapter's state and tells its listeners,
 * with 2527 for "on" and the adapter's state otherwise.
 */
package app.bluetooth.callback.state;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothStateMonitor extends BroadcastReceiver {

    public interface StateChangeListener {
        void onStateChanged(int state);
    }

    public static final int STATE_ON = 2527;

    private final Context context;
    private final List<StateChangeListener> listeners = new CopyOnWriteArrayList<>();

    public BluetoothStateMonitor(Context context) {
        this.context = context;
    }

    public void addListener(StateChangeListener listener) {
        listeners.add(listener);
    }

    public void start() {
        context.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        for (StateChangeListener listener : listeners) {
            listener.onStateChanged(state == BluetoothAdapter.STATE_ON ? STATE_ON : state);
        }
    }
}
