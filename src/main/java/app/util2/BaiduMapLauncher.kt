/*
 * Checks whether the map app with a fixed package name is installed. If it is, it gets the
 * device's current location through the LocationHelper singleton and passes that location, with
 * the caller's destination, to AppNavigator. If it is not, it shows a toast.
 * NavigateLocationCallback holds the destination until the location result arrives.
 */
package app.util2

import android.location.Location
import app.core.AppConfig as LibraryConfig
import app.core.AppManager
import app.util.Logger
import app.util.ToastUtils

object BaiduMapLauncher {
    fun openInBaiduMap(pair: Pair<Double, Double>) {
        if (PackageChecker.isPackageInstalled("com.baidu.BaiduMap")) {
            Logger.error("lal->安装了百度地图")
            // LocationHelper asks for permissions through this activity. If the activity is null,
            // the request returns and the callback never runs.
            LocationHelper.getInstance().requestLocation(
                    AppManager.getInstance().currentActivity(),
                    NavigateLocationCallback(pair)
            )
        } else {
            ToastUtils.showText(LibraryConfig.getInstance().context, "手机没有找到百度地图")
        }
    }

    private class NavigateLocationCallback(
            private val destination: Pair<Double, Double>
    ) : LocationHelper.LocationCallback {

        override fun onLocation(location: Location?) {
            // A null location (for example, permission denied or no known fix) becomes a start of
            // (0.0, 0.0), and navigation is still opened.
            val start = Pair(
                    location?.latitude ?: 0.0,
                    location?.longitude ?: 0.0
            )
            Logger.error("lal->获取的经纬度" + start)
            AppNavigator.openBaiduNavigation(start, destination)
        }
    }
}
