/*
 * Initializes the cloud push SDK with the application context and turns on its debug logging, then
 * registers the device. On success, the SDK's device id is stored in SessionStore; on failure,
 * only the error is logged. The JvmName annotation exposes initPush to Java as a static method of
 * PushInitializer.
 */
@file:JvmName("PushInitializer")
package app.util2

import app.core.AppConfig as LibraryConfig
import app.util.Logger
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory

fun initPush() {
    val context = LibraryConfig.getInstance().context
    PushServiceFactory.init(context)
    val pushService = PushServiceFactory.getCloudPushService()
    pushService.setLogLevel(2)
    pushService.setDebug(true)
    // 注册推送服务回调
    pushService.register(
            context,
            object : CommonCallback {
                override fun onSuccess(response: String?) {
                    Logger.error("lal-阿里推送注册成功,deviceID" + pushService.deviceId)
                    // The id is read from pushService after registration succeeds; the response
                    // string is not used.
                    val deviceId = pushService.deviceId
                    SessionStore.setAliDeviceId(deviceId)
                }

                override fun onFailed(errorCode: String?, errorMessage: String?) {
                    Logger.error("lal-阿里推送初始化失败:$errorMessage-Code:$errorCode")
                }
            })
}
