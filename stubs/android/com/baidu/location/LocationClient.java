/*
 * Stand-in for the Baidu location SDK (not served; a location service, not rebuilt): the client
 * reports the device's last known position from Android's LocationManager, once per start.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    /**
     * Ignored here, unlike the Baidu SDK: the scan span brings no repeated reports and no
     * coordinate conversion is made, so positions stay in Android's WGS84.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        Location last = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
            }
        } catch (SecurityException e) {
            last = null;
        }
        BDLocation result = last == null ? new BDLocation(BDLocation.TypeServerError, 0, 0)
                : new BDLocation(BDLocation.TypeGpsLocation, last.getLatitude(), last.getLongitude());
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(result);
        });
    }

    public void stop() {
        started = false;
    }
}
