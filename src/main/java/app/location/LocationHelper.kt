/*
 * Obtains one device location fix and hands it to a caller-supplied callback. A process-wide
 * instance stores the callback, obtains location permissions on API 23 and later, then configures
 * and starts a lazily created location client with one shared listener. The first result received
 * reports latitude, longitude and city, using 0.0, 0.0 and an empty string when the result is
 * null. It then stops the client and unregisters the listener, so a start ends after that result
 * instead of continuing at the three-second scan interval. Each request overwrites the stored
 * callback, so only the latest caller is notified.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import app.core.AppConfig as LibraryConfig
import app.core.AppManager as Routers
import com.tbruyelle.rxpermissions2.RxPermissions
import app.util.Logger
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

class LocationHelper private constructor() {

    companion object {
        private var instance: LocationHelper? = null

        /**
         * Returns the existing instance without locking; only when none exists does it lock and
         * check again, so concurrent first calls create a single object.
         */
        fun getInstance(): LocationHelper {
            return instance ?: synchronized(this) {
                instance ?: LocationHelper().also { instance = it }
            }
        }
    }

    interface LocationCallback {
        fun onLocation(latitude: Double, longitude: Double, address: String)
    }

    /**
     * Resolved on first use, which is the first startClient call, from the app-wide configuration
     * object.
     */
    private val context: Context by lazy { LibraryConfig.getInstance().context }

    private var locationClient: LocationClient? = null
    private var locationListener: LocationCallback? = null

    /**
     * One listener object for the helper's lifetime, so the listener unregistered in stopClient is
     * the same one registered in startClient.
     */
    private val bdListener by lazy {
        object : BDAbstractLocationListener() {
            override fun onReceiveLocation(bdLocation: BDLocation?) {
                Logger.error("lal-定位错误码:${bdLocation?.locType ?: -620}")
                locationListener?.onLocation(bdLocation?.latitude ?: 0.0, bdLocation?.longitude ?: 0.0, bdLocation?.city ?: "")
                // Stopping right after the callback turns the periodic client into a one-shot
                // request; another fix needs another start.
                stopClient()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun requestPermissionsAndStart(locationListener: LocationCallback) {
        this.locationListener = locationListener
        // Below API 23 location permissions are granted at install time, so the client starts
        // without a runtime prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startClient()
            return
        }
        val rxPermissions = RxPermissions(Routers.getInstance().currentActivity())
        rxPermissions.request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
            .subscribe {
                // True only when both permissions are granted; on denial nothing starts and the
                // callback is never invoked.
                if (it) {
                    startClient()
                }
            }
    }

    fun createOptions(): LocationClientOption {
        return LocationClientOption().apply {
            setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)// 设置定位模式

            setCoorType("bd09ll") // 设置返回的定位结果坐标系

            setScanSpan(3000) // 设置发起定位请求的间隔

            setIsNeedAddress(true) // 设置是否需要地址信息

            setIsNeedLocationDescribe(true) // 设置是否需要地址描述

            setOpenGps(true) // 设置是否使用gps

            setLocationNotify(false) // 设置是否当卫星定位有效时输出卫星定位结果
            setIgnoreKillProcess(true) // 设置是否在stop的时候不杀死定位进程

            isIgnoreCacheException = true

            // 5 * 60 * 1000 is 300000 milliseconds, that is five minutes.
            setWifiCacheTimeOut(5 * 60 * 1000) // 设置WiFi缓存的有效期

            setEnableSimulateGps(false) // 设置是否允许GPS模拟结果

            setNeedDeviceDirect(false) // 设置返回结果是否包含手机机头的方向
            setIsNeedLocationPoiList(true) // 设置是否需要附近的POI列表
        }
    }

    private fun startClient() {
        if (locationClient == null) {
            locationClient = LocationClient(context)
        }
        // Options are reapplied on every start, so a reused client picks up the current
        // createOptions values.
        locationClient?.setLocOption(createOptions())
        locationClient?.registerLocationListener(bdListener) // 注册监听函数
        locationClient?.start() // 启动定位
    }

    fun stopClient() {
        val client = locationClient
        // Does nothing when the client was never created or is already stopped, so both the
        // listener and outside callers can call it at any time.
        if (client != null && client.isStarted) {
            client.stop()
            client.unRegisterLocationListener(bdListener) // 注销掉监听
        }
    }

}
