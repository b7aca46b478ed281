/*
 * A process-wide singleton that gets one device location and hands it to one callback.
 * requestLocation first records the activity and callback through setup. It then asks for fine and
 * coarse location permissions, requests a single update from the first enabled provider, and
 * schedules a timeout that falls back to the last known location. notifyLocation delivers at most
 * one result per request, and stopUpdates removes the listener and drops the callback and
 * activity. requestId lets a timeout left over from an older request do nothing once a newer setup
 * has run.
 */
package app.util2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import app.core.AppConfig as LibraryConfig
import app.util.Logger
import com.tbruyelle.rxpermissions2.RxPermissions

class LocationHelper private constructor() {
    interface LocationCallback {
        fun onLocation(location: Location?)
    }

    private val context: Context by lazy {
        LibraryConfig.getInstance().context
    }
    private val locationManager: LocationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager;
    }
    private var callback: LocationCallback? = null
    /**
     * Set by the first notifyLocation after setup. Any later result for the same request, whether
     * from the listener, the timeout or a permission denial, is ignored.
     */
    private var callbackDone = false
    /**
     * Incremented by each setup so a pending timeout can tell whether its request is still current.
     */
    private var requestId = 0
    private var activity: Activity? = null
    /**
     * Delay in milliseconds before the scheduled check falls back to getLastKnownLocation2.
     */
    private var timeoutMillis: Long = 5000;

    // 定位监听器
    private val listener: LocationListener by lazy {
        object : LocationListener {

            override fun onLocationChanged(location: Location) {
                Logger.error("lal-获取位置->" + location)
                if (location == null) return
                // Delivering before stopping matters, because stopUpdates nulls the callback; with
                // the order reversed, callbackDone would be set and nothing would be delivered.
                notifyLocation(location)
                stopUpdates()
            }

            override fun onProviderDisabled(provider: String) {
                Logger.error("lal-定位不可用->" + provider)
            }

            override fun onProviderEnabled(provider: String) {
                Logger.error("lal-定位可用->" + provider)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                Logger.error("lal-位置状态变化->" + provider)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: LocationHelper? = null
        /**
         * Double-checked locking. The volatile field is read without a lock and checked again
         * inside synchronized only when null, so concurrent first calls create a single instance.
         */
        fun getInstance(): LocationHelper =
                instance ?: synchronized(this) {
                    instance ?: LocationHelper().also { instance = it }
                }
    }

    fun notifyLocation(location: Location?) {
        if (!callbackDone) {
            callbackDone = true
            callback?.onLocation(location)
        }
    }

    @SuppressLint("MissingPermission")
    fun getLastKnownLocation2(): Location? {
        // 3. 获取定位方式（network或gps）
        val provider: String = getProvider()
        Logger.error("lal->获取定位方式为:$provider")
        // 4. 获取最后一次已知位置（无需等待定位）
        return locationManager.getLastKnownLocation(provider)
    }

    private fun getProvider(): String {
        // 1. 检查GPS/网络是否开启
        val provider = if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            LocationManager.NETWORK_PROVIDER
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LocationManager.GPS_PROVIDER
        } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            LocationManager.PASSIVE_PROVIDER
        } else {
            return ""
        }
        return provider
    }

    fun setup(activity: Activity?, callback: LocationCallback?) {
        this.callback = callback
        this.activity = activity
        this.callbackDone = false
        this.requestId++
    }

    @SuppressLint("MissingPermission", "CheckResult")
    fun requestLocation(activity: Activity?, callback: LocationCallback?) {
        this.setup(activity, callback)
        // Captured before the permission prompt so the delayed check can compare it later. If
        // another requestLocation runs in between, requestId moves from n to n+1 and this
        // request's timeout skips.
        val currentRequest = this.requestId
        // With no activity there is no permission request, and callbackDone stays false.
        val activity = this.activity ?: return
        RxPermissions(activity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe { has ->
                    if (has) {
                        val provider = getProvider()
                        Logger.error("lal->获取定位方式为:$provider")

                        // 请求一次定位
                        locationManager.requestSingleUpdate(provider, listener, null)

                        // 超时仍未回调时，改用最后一次已知位置
                        val handler = Handler()
                        // The Handler is created on the thread running this subscriber and posts
                        // back to that thread's looper.
                        handler.postDelayed({
                            // This runs only if nothing has been delivered yet and no newer
                            // request has started. The last known location it then delivers may be
                            // null.
                            if (!callbackDone && currentRequest == requestId) {
                                val location = getLastKnownLocation2();
                                notifyLocation(location)
                                stopUpdates() // 停止监听
                            }
                        }, timeoutMillis)

                    } else {
                        // Permission denied: the callback receives null. No listener was
                        // registered on this path.
                        notifyLocation(null)
                    }
                }
    }

    // 停止定位，并释放回调和Activity
    fun stopUpdates() {
        // Callers include the listener and the timeout, after they deliver, so the callback and
        // activity are not kept past one result.
        locationManager.removeUpdates(listener)
        callback = null
        activity = null
    }
}
