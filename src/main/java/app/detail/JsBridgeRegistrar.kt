/*
 * Registers named handlers on an attached BridgeWebView so page scripts can read session data,
 * trigger native navigation, media, location, clipboard and sharing, and push style, menu and
 * refresh requests to the host through listener interfaces. A caller gets an instance from
 * create(), binds a view with attachWebView(), and then calls the register methods it needs. Every
 * register call goes through the nullable webView field, so it does nothing while no view is
 * attached. Handlers that answer later (scan, share, audio start, record stop) park their JS
 * callback in the shared callbackHelper, and callbackToWeb() later delivers data through it.
 * clearWebView() releases that holder's callback and the view.
 */
package app.detail

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.syvara.management.R
import com.syvara.management.data.bean.LoadUrlBean
import com.syvara.management.data.bean.PlayAudio
import com.syvara.management.data.bean.PointLocationBean
import com.syvara.management.data.bean.PreviewImageBean
import com.syvara.management.data.bean.PreviewVideoBean
import com.syvara.management.data.bean.RightMenuBean
import com.syvara.management.data.bean.RightMenuInBean
import com.syvara.management.data.bean.ShareLink
import com.syvara.management.data.bean.StartNativeToBean
import com.syvara.management.data.bean.ToolStyleBean
import com.syvara.management.data.bean.WebBackBean
import com.syvara.management.data.bean.WebHeadStyle
import com.syvara.management.event.ReloadEvent
import com.syvara.management.event.SwitchMainTabEvent
import com.syvara.management.module.main.MainActivity
import com.fennolia.base.jsbridge.BridgeWebView
import app.core.AppManager
import app.core.AppConfig as LibraryConfig
import app.core.bus.ActivityStack as EventDispatcher
import app.core.bus.event.MessageEvent as BaseEvent
import app.detail.model.AbnormalInfoBean
import app.detail.model.CopyTextBean
import app.detail.model.CountBean
import app.detail.model.DetailModel
import app.core.AppConfig as AppHelper
import app.jsbridge.BridgeHandler
import app.jsbridge.CallBackFunction
import app.location.LocationHelper
import app.util.DensityUtils
import app.util.JsonUtils
import app.util.Logger
import com.blankj.utilcode.util.BarUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import app.util2.AppNavigator
import app.util2.BaiduMapLauncher
import app.util2.NullSafeHelper
import app.util2.RoleChecker
import app.util2.SessionStore
import app.util2.VoiceManager
import org.greenrobot.eventbus.EventBus

/**
 * WebView JSBridge注册协加者，统一管理JSBridge方法的注册逻辑
 */
class JsBridgeRegistrar private constructor() {

    /** 关联的WebView实例（可为null表示未绑定） */
    private var webView: BridgeWebView? = null

    // ====== JsBridge API名称常量 ======

    private val getUserInfoName = "getUserInfo"
    /**
     * These strings are the handler names that page scripts use to call in, or that native code
     * uses to call out. Changing one silently breaks the matching script call.
     */
    private val setNavigationBarName = "setNavigationBar"
    private val nativeToName = "nativeTo"
    private val webviewToName = "webviewTo"
    private val webviewBackName = "webviewBack"
    private val navigateBackName = "navigateBack"
    private val getLocationName = "getLocation"
    private val chooseLocationName = "chooseLocation"
    private val callTelName = "callTel"
    private val copyTextName = "copyText"
    private val onShareWechatName = "onShareWechat"
    private val getSafeAreaInsetsName = "getSafeAreaInsets"
    private val previewImageName = "previewImage"
    private val playVideoName = "playVideo"
    private val playAudioName = "playAudio"
    private val startRecordName = "startRecord"
    private val stopRecordName = "stopRecord"
    private val scanCodeName = "scanCode"
    private val setRightMenuName = "setRightMenu"
    private val navigationMapName = "navigationMap"
    private val getLayoutInfoName = "getLayoutInfo"
    private val onClickMenuName = "onClickMenu"
    private val openDoorName = "openDoor"
    private val abnormalInfoName = "abnormalInfo"
    private val pageMonitorName = "pageMonitor"
    private val setShareDataName = "setShareData"
    private val gotoShareName = "gotoShare"
    private val bridgeReloadApiName = "bridgeReloadApi"
    private val chooseMediaName = "chooseMedia"
    private val chooseImageName = "chooseImage"
    private val setHeaderName = "setHeader"

    /** 页面监听 */
    fun registerPageMonitor(callback: TitleCallback) {
        // The raw payload is handed to the callback as the title. This handler never answers the
        // script's callback.
        webView?.registerHandler(pageMonitorName) { data, _ ->
            callback.onTitle(data)
            Logger.debug("lal->registerPageMonitor data= $data")
        }
    }

    /** 安全区域 */
    fun registerSafeAreaInsets() {
        // Answers at once with the status bar height as the top inset and 0 for bottom, left and
        // right. The request payload is ignored.
        webView?.registerHandler(getSafeAreaInsetsName) { _, function ->
            function.onCallBack(JsonUtils.mapToJson(mapOf("top" to BarUtils.getStatusBarHeight(), "bottom" to 0, "left" to 0, "right" to 0)))
        }
    }

    /** 桥接重载 */
    fun registerBridgeReload() {
        // This name is served by HeadStyleHandler, which posts refresh events chosen by key rather
        // than applying any style.
        webView?.registerHandler(bridgeReloadApiName, HeadStyleHandler)
    }

    /** 注册获取用户信息方法 */
    fun registerGetUserInfo() {
        webView?.registerHandler(getUserInfoName) { _, function ->
            val roleKey = when {
                RoleChecker.isShopRole() -> "merchantName"
                RoleChecker.isShopRole() -> "shopName"
                else -> "name"
            }

            // Null enterprise id, enterprise and simple-info values become empty strings.
            // loginState is sent as 1 or 0, not as a boolean. The other session values are passed
            // as returned.
            val userInfoMap = mapOf(
                "token" to SessionStore.getToken(),
                "publicKey" to SessionStore.getPublicKey(),
                "spaceId" to SessionStore.getSpaceId(),
                "loginState" to if (SessionStore.isLogin()) 1 else 0,
                "userKey" to SessionStore.getUserKey(),
                "phone" to SessionStore.getUserPhone(),
                "userName" to SessionStore.getUserName(),
                "certificationStatus" to SessionStore.getUserCertState(),
                "enterpriseKey" to (SessionStore.getEnterpriseId() ?: ""),
                "enterpriseName" to (SessionStore.getEnterprise()?.enterpriseName ?: ""),
                "extend" to (SessionStore.getUserSimpleInfo()?.extend ?: ""),
                roleKey to SessionStore.getUserName()
            ).toMutableMap().apply {
                // role is added only when SessionStore returns non-null, so the page has to treat
                // it as optional. This is why the fixed map is copied into a mutable one.
                SessionStore.getRole()?.let { put("role", it) }
            }

            val jsonStr = JsonUtils.mapToJson(userInfoMap)
            Logger.debug("lal-传递用户信息")
            // The JSON, including token and public key, goes straight back to the calling script's
            // callback.
            function.onCallBack(jsonStr)
        }
    }

    /** 注册导航栏设置方法 */
    fun registerNavigationBar(callback: ToolStyleListener) {
        // ToolStyleHandler parses the payload into a ToolStyleBean and passes it to the listener.
        webView?.registerHandler(setNavigationBarName, ToolStyleHandler(callback))
    }

    fun registerHeader(listener: WebHeadStyleListener) {
        // WebHeadStyleHandler parses the payload into a WebHeadStyle and passes it to the listener
        // only when parsing gives a non-null result.
        webView?.registerHandler(setHeaderName, WebHeadStyleHandler(listener))
    }


    /** 注册页面布局信息获取方法 */
    fun registerLayoutInfo(headerHeight: Int) {
        // headerHeight is captured when this is registered. Every later call returns that same
        // number.
        webView?.registerHandler(getLayoutInfoName) { _, function ->
            function.onCallBack(
                JsonUtils.mapToJson(
                    mapOf("headerHeight" to headerHeight)
                )
            )
        }
    }
    /** 设置分享数据 */
    fun registerSetShareData(listener: ShareListener) {
        webView?.registerHandler(setShareDataName) { strMsg, function ->
            try {
                Logger.debug("lal-data_setShare" + NullSafeHelper.nullToEmpty(strMsg))
                // A null payload is parsed as an empty string. A null parse result returns before
                // the callback is stored or the listener is told.
                val shareData: ShareLink =
                    JsonUtils.fromJson(NullSafeHelper.nullToEmpty(strMsg), ShareLink::class.java)
                        ?: return@registerHandler
                // The callback is stored before the listener runs, so whatever the listener
                // produces can be sent back later through callbackToWeb().
                callbackHelper.setCallback(function)
                // This path passes a third argument, true. The gotoShare path calls shareData with
                // two arguments.
                listener.shareData(shareData, "", true)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal->获取分享信息转换失败" + e.message)
            }
        }
    }
    /** 去分享页面 */
    fun registerGotoShare(listener: ShareListener) {
        webView?.registerHandler(gotoShareName) { strMsg, function ->
            Logger.debug("lal-share" + strMsg)
            try {
                // A null payload is parsed as an empty string. A null result ends the handler
                // before the callback is stored.
                val shareData = JsonUtils.fromJson(NullSafeHelper.nullToEmpty(strMsg), ShareLink::class.java)
                shareData ?: return@registerHandler
                // The share panel the listener opens does the sharing, once
                callbackHelper.setCallback(function)
                listener.shareData(shareData, "")
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal->分享转换失败" + e.message)
            }
        }
    }

    /** 微信分享 */
    fun registerWeChatShare(wxShare: DataListener) {
        // ShareWeChatHandler parses the payload into a DetailModel and hands it to the
        // DataListener.
        webView?.registerHandler(onShareWechatName, ShareWeChatHandler(wxShare))
    }

    fun showRightMenuEmpty() {
    }

    fun registerRightMenu(callback: RightMenuListener) {
        // RightMenuHandler parses a RightMenuBean and passes its item list to the callback.
        webView?.registerHandler(setRightMenuName, RightMenuHandler(callback))
    }

    fun showRightMenu(key: RightMenuInBean) {
        // This call goes the other way: native code calls the page's onClickMenu handler with the
        // chosen item as JSON. The empty lambda discards any reply from the page.
        val json = JsonUtils.toJsonSafe(key)
        Logger.debug("lal-点击弹窗内的key$json")
        webView?.callHandler(onClickMenuName, json) {
        }
    }

    fun onShareWechat() {
    }

    /** 导航 */
    fun registerNavigationMap() {
        // MapNavigationHandler launches the external map only for a usable coordinate pair.
        webView?.registerHandler(navigationMapName, MapNavigationHandler)
    }

    fun registerNativeTo() {
        // NativeNavigationHandler maps a keyword in the payload to a main tab or to the login
        // screen.
        webView?.registerHandler(nativeToName, NativeNavigationHandler)
    }

    /** 开始录音 */
    fun registerStartRecord() {
        // RecordStartHandler checks the microphone permission before recording.
        webView?.registerHandler(startRecordName, RecordStartHandler)
    }

    fun registerScanCode() {
        // This only stores the callback and opens the scanner. The page hears back only when
        // callbackToWeb() is called with the scan result.
        webView?.registerHandler(scanCodeName) { _, function ->
            callbackHelper.setCallback(function)
            AppNavigator.openScanner()
        }
    }

    fun registerWebviewTo() {
        // StartWebHandler opens the payload's url in a native web page.
        webView?.registerHandler(webviewToName, StartWebHandler)
    }


    /**
     * 注册结束录音接口
     */
    fun registerStopRecord() {
        // Recording is stopped first, then the callback is stored. The page is answered only by a
        // later callbackToWeb() call.
        webView?.registerHandler(stopRecordName) { _, function ->
            Logger.debug("lal->录音结束")
            VoiceManager.stopRecording()
            callbackHelper.setCallback(function)
        }
    }

    fun registerWebviewBack(callBackCallBack: WebBackListener) {
        // WebBackHandler always reports to the listener, with isWebGoBack = false when the payload
        // fails to parse.
        webView?.registerHandler(webviewBackName, WebBackHandler(callBackCallBack))
    }

    fun registerCallTel() {
        // CallTelHandler passes the raw payload, which may be null, straight to the dialer.
        webView?.registerHandler(callTelName, CallTelHandler)
    }

    fun registerAbnormalInfo(callback: PayloadListener) {
        // AbnormalInfoHandler forwards the parsed AbnormalInfoBean only when it is non-null.
        webView?.registerHandler(abnormalInfoName, AbnormalInfoHandler(callback))
    }

    fun registerChooseLocation() {
        // ChooseLocationHandler only logs and never answers the script.
        webView?.registerHandler(chooseLocationName, ChooseLocationHandler)
    }

    /** 注册复制文本方法 */
    fun registerCopyText() {
        // CopyTextHandler puts the payload's text field on the system clipboard.
        webView?.registerHandler(copyTextName, CopyTextHandler)
    }

    /** 把数据回传给当前保存的JS回调 */
    fun callbackToWeb(data: String) {
        Logger.debug("lal-回调传值->:$data")
        // Passes data to the callback that a handler stored earlier in callbackHelper.
        callbackHelper.invokeCallback(data)
    }

    /** 获取当前经纬度 */
    fun registerGetLocation() {
        // GetLocationHandler answers asynchronously, once LocationHelper reports a position.
        webView?.registerHandler(getLocationName, GetLocationHandler)
    }

    /** 注册导航返回接口 */
    fun registerNavigateBack(callBackCallBack: WebBackListener) {
        // navigateBack is served by ReloadHeadStyleHandler. It reacts to a key in the payload
        // rather than to a back request.
        webView?.registerHandler(navigateBackName, ReloadHeadStyleHandler(callBackCallBack))
    }

    /** 注册播放语音方法 */
    fun registerPlayAudio() {
        webView?.registerHandler(playAudioName) { strMsg, function ->
            Logger.debug("lal->播放音频$strMsg")
            // An empty or null payload is answered with "1" at once and nothing is played.
            if (TextUtils.isEmpty(strMsg)) {
                function.onCallBack("1")
                return@registerHandler
            }
            try {
                val playAudio = JsonUtils.fromJson(strMsg.orEmpty(), PlayAudio::class.java)
                // A "start" type with a url stores the callback and toggles playback, so the reply
                // comes later. A "start" type without a url replies "1". Any other type, including
                // a missing one, stops playback and replies "1". For example, {"type":"stop"}
                // stops playback and replies "1". A parse failure is only logged and leaves the
                // script unanswered.
                when (playAudio?.type.orEmpty()) {
                    "start" -> {
                        if (TextUtils.isEmpty(playAudio?.url)) {
                            function.onCallBack("1")
                            return@registerHandler
                        }
                        callbackHelper.setCallback(function)
                        VoiceManager.togglePlayback(playAudio?.url.orEmpty())
                    }

                    else -> {
                        VoiceManager.stopPlayback()
                        function.onCallBack("1")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal-播放音频转换失败" + e.message)
            }
        }
    }

    /** 播放视频 */
    fun registerPlayVideo() {
        webView?.registerHandler(playVideoName, PreviewVideoHandler)
    }

    /** 查看大图 */
    fun registerPreviewImage() {
        webView?.registerHandler(previewImageName, PreviewImageHandler)
    }

    /** 选择图片与选择媒体共用同一个回调 */
    fun registerChooseMedia(chooseImageCallback: FunctionCallback) {
        // Both names get separate handler objects that wrap the same FunctionCallback. The
        // callback receives only the JS function and a count, not which name was called.
        webView?.registerHandler(chooseImageName, ChooseImageHandler(chooseImageCallback))
        webView?.registerHandler(chooseMediaName, ChooseMediaHandler(chooseImageCallback))
    }

    /** 开门 */
    fun registerOpenDoor(callback: TextCallback) {
        // OpenDoorHandler passes the payload, with null turned into an empty string, to the
        // callback.
        webView?.registerHandler(openDoorName, OpenDoorHandler(callback))
    }

    fun registerWebCallback(callbackWeb: WebMarkerListener) {
    }

    fun registerNotifyRefresh(callback: MessageCallback) {
        // This also registers copyText, so copy support comes with notify refresh without a
        // separate registerCopyText() call.
        webView?.registerHandler(NOTIFY_REFRESH_EVENT, NotifyRefreshHandler(callback))
        registerCopyText()
    }

    /** ----------------------------其他事件------------------------------- */

    /**
     * 成员内部类：设置右侧弹窗回调
     */
    private class RightMenuHandler(val wxShare: RightMenuListener) : BridgeHandler {
        /**
         * Handles a request from the page to show the right menu.
         */
        override fun handler(s: String?, function: CallBackFunction) {
            Logger.debug("lal->显示右侧弹窗->:" + s)
            try {
                // A null payload is parsed as an empty string. A null data list becomes an empty
                // list, so the listener gets a list rather than null. Failures are only logged.
                val rightMenuBean = JsonUtils.fromJson(s ?: "", RightMenuBean::class.java)
                wxShare.onRightMenus((rightMenuBean.data ?: emptyList()))
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal->右侧弹窗转换失败" + e.message)
            }
        }
    }

    private class WebBackHandler(val wxShare: WebBackListener) : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            Logger.debug("lal-webBack->" + s)
            try {
                // On success, the parsed bean and its isFinish flag go to the listener.
                val webBackBean = JsonUtils.fromJson(s ?: "", WebBackBean::class.java)
                wxShare.webBack(webBackBean, webBackBean.isFinish)
                Logger.info("webBack event= --->" + webBackBean?.data?.event)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.info("webBack --->" + e.message)
                // Any exception, including a failed parse, still reaches the listener, with
                // isWebGoBack = false.
                wxShare.webBack(isWebGoBack = false)
            }
        }

    }


    /**
     * 成员内部类:电话回调
     */
    private object CallTelHandler : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            AppNavigator.dial(s)
        }
    }

    private object StartWebHandler : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            Logger.debug("lal-startWeb跳转页面->" + s)
            try {
                // A missing url becomes an empty string and is still passed to openWebPage.
                val url = JsonUtils.fromJson(s ?: "", LoadUrlBean::class.java).url ?: ""
                AppNavigator.openWebPage(url)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal-转换加载url失败")
            }
        }
    }

    private object NativeNavigationHandler : BridgeHandler {

        override fun handler(s: String?, function: CallBackFunction) {
            Logger.debug("lal-start跳转原生页面->" + s)
            try {
                val url = JsonUtils.fromJson(s ?: "", StartNativeToBean::class.java).url ?: ""
                // Maps the keyword to a tab index: home is 0, message is 1, tool is 2 and my is 3.
                // The tab event is posted first, then MainActivity is started. liveRoom and
                // unknown keywords do nothing. login opens the login screen without posting a tab
                // event.
                when (url) {
                    "home" -> {
                        EventBus.getDefault().post(SwitchMainTabEvent(0))
                        startMain(AppManager.getInstance().currentActivity())
                    }

                    "liveRoom" -> {
                        // 不做处理
                    }

                    "message" -> {
                        EventBus.getDefault().post(SwitchMainTabEvent(1))
                        startMain(AppManager.getInstance().currentActivity())
                    }

                    "tool" -> {
                        EventBus.getDefault().post(SwitchMainTabEvent(2))
                        startMain(AppManager.getInstance().currentActivity())
                    }

                    "my" -> {
                        EventBus.getDefault().post(SwitchMainTabEvent(3))
                        startMain(AppManager.getInstance().currentActivity())
                    }

                    "login" -> AppNavigator.openLogin()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal-跳转原生路径转换失败")
            }
        }

        private fun startMain(activity: Activity) {
            // Starts MainActivity with a plain intent and no flags, from the activity AppManager
            // reports as current.
            activity.startActivity(android.content.Intent(activity, MainActivity::class.java))
        }
    }

    private object ChooseLocationHandler : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            Logger.debug("lal->选择位置->")
        }
    }

    /**
     * 成员内部类：复制文本回调
     */
    private object CopyTextHandler : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {

            Logger.debug("lal->copyText->:" + s)

            try {
                // This parses with fastjson directly and catches only JSONException, unlike the
                // other handlers, which catch Exception.
                val bean = JSON.parseObject(s, CopyTextBean::class.java)
                // A payload without text returns without touching the clipboard.
                bean.text ?: return
                val clipboard =
                    AppHelper.getInstance()
                        .getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is null. Only the text is placed on the clipboard.
                val clip = ClipData.newPlainText(null, bean.text)
                clipboard.setPrimaryClip(clip)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }




    /**
     * 成员内部类：百度地图回调
     */
    private object MapNavigationHandler : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            Logger.debug("lal->跳转百度地图" + s)
            try {
                val pointLocationBean = JsonUtils.fromJson(s ?: "", PointLocationBean::class.java)
                // A latitude that is null or 0.0, or a longitude of exactly 0.0, cancels the
                // launch. For example, {"lat":0,"lng":116.4} opens nothing.
                if ((pointLocationBean.lat ?: 0.0) == 0.0 || pointLocationBean.lng == 0.0) {
                    return
                }
                // The pair is ordered latitude first, then longitude.
                BaiduMapLauncher.openInBaiduMap(Pair(pointLocationBean.lat ?: 0.0, pointLocationBean.lng))
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal->跳转百度地图获取类转化失败" + e.message)
            }
        }
    }

    /**
     * 成员内部类：预览大图
     */
    private object PreviewImageHandler : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            try {
                // Missing urls become an empty list. current is passed through as parsed.
                val imageBean = JsonUtils.fromJson(s ?: "", PreviewImageBean::class.java)
                // 跳转大图
                AppNavigator.openImages(imageBean.urls ?: emptyList(), imageBean.current)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal,查看大图数据转换失败")
            }
        }
    }

    /**
     * 成员内部类：预览视频
     */
    private object PreviewVideoHandler : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            Logger.debug("lal-播放视频:" + s)
            try {
                // A missing url becomes an empty string and is still handed to the player.
                val url = JsonUtils.fromJson(s ?: "", PreviewVideoBean::class.java).url ?: ""
                AppNavigator.playVideo(url)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal,查看视频数据转换失败")
            }
        }
    }

    /**
     * 成员内部类：开始录音
     */
    private object RecordStartHandler : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            Logger.debug("lal->录音开始")
            val permissions = RxPermissions(AppManager.getInstance().currentActivity())
            // If RECORD_AUDIO is already granted, recording starts and the page gets "1".
            if (permissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                VoiceManager.startRecording()

                function.onCallBack("1")

            } else {
                // Otherwise the page gets "0" at once and the permission prompt is shown.
                // Recording does not start even if the user then grants it, so a later startRecord
                // call is needed to begin.
                function.onCallBack("0")
                permissions.request(Manifest.permission.RECORD_AUDIO)
                    .subscribe()
            }
        }
    }

    private class ChooseImageHandler(val wxShare: FunctionCallback) : BridgeHandler {
        override fun handler(data: String?, function: CallBackFunction?) {
            // A null payload or a null callback does nothing. If count is missing or the parse
            // gives null, 9 is used.
            data?.let {
                val countBean = JSON.parseObject(data, CountBean::class.java)
                function?.let { i ->
                    wxShare.onFunctionInvoke(
                        function, (countBean?.count ?: 9)
                    )
                }
            }


        }

    }
    private class ChooseMediaHandler(val wxShare: FunctionCallback) : BridgeHandler {
        override fun handler(data: String?, function: CallBackFunction?) {
            data?.let {
                // The same logic as ChooseImageHandler, with count also defaulting to 9.
                val countBean = JSON.parseObject(data, CountBean::class.java)
                function?.let { i ->
                    wxShare.onFunctionInvoke(
                        function, (countBean?.count ?: 9)
                    )
                }
            }

        }
    }
    private class ShareWeChatHandler(val wxShare: DataListener) : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            try {
                Logger.debug("shareWeChat data = " + s.toString())
                // A null payload is parsed as an empty string. The model goes to the listener as
                // parsed, and failures are only logged.
                val detailModel = JsonUtils.fromJson(s ?: "", DetailModel::class.java)

                wxShare.onData(detailModel)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal,获取分享数据转换失败")
            }
        }
    }
    private class WebHeadStyleHandler(val wxShare: WebHeadStyleListener) : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            try {
                Logger.debug("lal-setWebHeadStyle" + NullSafeHelper.nullToEmpty(s))
                // A null parse result returns without calling the listener.
                val headerStyle: WebHeadStyle =
                    JsonUtils.fromJson(NullSafeHelper.nullToEmpty(s), WebHeadStyle::class.java)
                        ?: return
                wxShare.onHeadStyle(headerStyle)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal->获取头部样式转换失败" + e.message)
            }
        }
    }
    private class ToolStyleHandler(val wxShare: ToolStyleListener) : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            Logger.debug("lal-setToolStyle" + s)
            try {
                // A null payload is parsed as an empty string. The style goes to the listener as
                // parsed.
                val style = JsonUtils.fromJson(s ?: "", ToolStyleBean::class.java)
                wxShare.onToolStyle(style)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal-webView页面获取顶部样式转换失败")
            }
        }
    }
    private object HeadStyleHandler : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            try {
                Logger.debug("lal-setWebHeadStyle" + NullSafeHelper.nullToEmpty(s))
                val reloadKey: ReloadKey =
                    JsonUtils.fromJson(NullSafeHelper.nullToEmpty(s), ReloadKey::class.java) ?: return
                // groupBuying posts event code 1508 and refreshPost posts 1507, each with an empty
                // message. Any other key, reload included, is ignored here.
                when (reloadKey.key) {
                    "groupBuying" ->
                        EventDispatcher.getInstance().post(BaseEvent("", 1508))

                    "refreshPost" ->
                        EventDispatcher.getInstance().post(BaseEvent("", 1507))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal->获取头部样式转换失败" + e.message)
            }
        }
    }

    /** 与 HeadStyleHandler 相同，另外处理 "reload" 并通知返回回调 */
    private class ReloadHeadStyleHandler(val callBackCallBack: WebBackListener) :
        BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            try {
                Logger.debug("lal-setWebHeadStyle" + NullSafeHelper.nullToEmpty(s))
                val reloadKey: ReloadKey =
                    JsonUtils.fromJson(NullSafeHelper.nullToEmpty(s), ReloadKey::class.java) ?: return
                // Same key handling as HeadStyleHandler, plus the reload key.
                when (reloadKey.key) {
                    "groupBuying" ->
                        EventDispatcher.getInstance().post(BaseEvent("", 1508))

                    "reload" -> {
                        // reload does three things in order: it posts code 1509, posts a
                        // ReloadEvent on EventBus, and then tells the listener to go back with
                        // isWebGoBack = true.
                        EventDispatcher.getInstance().post(BaseEvent("", 1509))
                        EventBus.getDefault().post(ReloadEvent())
                        callBackCallBack.webBack(isWebGoBack = true)
                    }

                    "refreshPost" ->
                        EventDispatcher.getInstance().post(BaseEvent("", 1507))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal->获取头部样式转换失败" + e.message)
            }
        }
    }

    private class NotifyRefreshHandler(val wxShare: MessageCallback) : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            Logger.debug("lal->registerNotifyRefreshEvent->:" + s)
            // The payload is passed on unchanged. A null payload throws NullPointerException from
            // !!, and nothing here catches it.
            wxShare.onMessage(s!!)
        }

    }

    /**
     * 开门
     */
    private class OpenDoorHandler(val wxShare: TextCallback) : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            wxShare.onText(s ?: "")
            Logger.debug("lal->registerClickOpenDoor registerClickOpenDoor " + s)
        }
    }

    /**
     * 开门&闸机设备异常信息
     */
    private class AbnormalInfoHandler(val wxShare: PayloadListener) : BridgeHandler {
        override fun handler(s: String?, function: CallBackFunction) {
            Logger.debug("lal->registerAbnormalInfo->:" + s)
            try {
                val abnormalInfoBean = JsonUtils.fromJson(s ?: "", AbnormalInfoBean::class.java)
                // The listener is called only when parsing gives a non-null bean. Parse errors are
                // logged.
                if (null != abnormalInfoBean) wxShare.onPayload(abnormalInfoBean)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("lal->json parse err " + e.message)
            }
        }

    }

    /**
     * 成员内部类：获取地址
     */
    private object GetLocationHandler : BridgeHandler {
        override fun handler(s: String?, wxShare: CallBackFunction) {
            Logger.debug("lal->获取当前经纬度")
            // The script's callback is wrapped in a listener, so the reply is sent only when
            // LocationHelper delivers a position.
            LocationHelper.getInstance().requestPermissionsAndStart(LocationListener2(wxShare))
        }

        /**
         * 成员内部类：百度地图监听
         */
        private class LocationListener2(val wxShare: CallBackFunction) : LocationHelper.LocationCallback {
            /**
             * Replies with a JSON object holding only latitude and longitude. The city name is
             * logged but not sent.
             */
            override fun onLocation(lat: Double, lng: Double, cityName: String) {
                Logger.debug("lal-获取百度定位位置:" + "->lat:" + lat + " -lng" + lng + " - city" + cityName)
                val locationMap =
                    mapOf("latitude" to lat, "longitude" to lng)
                val jsonStr = JsonUtils.mapToJson(locationMap)
                wxShare.onCallBack(jsonStr)
            }
        }
    }

    companion object {
        /**
         * This is the only handler name exposed outside the class. registerNotifyRefresh registers
         * under it.
         */
        const val NOTIFY_REFRESH_EVENT: String = "notifyRefreshEvent"

        /** 构造器私有，通过此方法创建实例 */
        fun create(): JsBridgeRegistrar {
            // The constructor is private, so every instance comes from here and starts with no
            // view attached.
            return JsBridgeRegistrar()
        }
    }

    fun unregisterAll() {
    }

    /**
     * 绑定WebView实例
     *
     * @param webView BridgeWebView实例
     */
    fun attachWebView(webView: BridgeWebView) {
        // Replaces any earlier view. Handlers registered on the old view stay with it, so the
        // register methods must be called again for the new one.
        this.webView = webView
    }

    /**
     * 释放JS回调并清除WebView引用
     */
    fun clearWebView() {
        // Drops both the stored JS callback and the view. After this, every register method does
        // nothing until attachWebView() is called again.
        callbackHelper.clearCallback()
        webView = null
    }

    /** 应用上下文 */
    val appContext: Context by lazy { LibraryConfig.getInstance().getContext() }

    /** JS回调辅助类 */
    val callbackHelper: JsCallbackHolder by lazy {
        // Created on first use. All handlers, callbackToWeb() and clearWebView() share this one
        // holder for the life of the registrar.
        JsCallbackHolder.factory()
    }

    /** 获取 头部高度*/
    val headerHeight: Int by lazy {
        // getDimension already returns pixels. Adding the status bar height and truncating once on
        // first access gives, for example, 44.5 + 24 = 68.5, stored as 68.
        val context = appContext
        (context.resources.getDimension(R.dimen.spec_3_head_view_height) + BarUtils.getStatusBarHeight()).toInt()
    }

}
