/*
 * A WebView subclass that, when constructed, applies fixed WebSettings, attaches itself to a
 * JsBridgeRegistrar and makes a fixed set of register calls on it. Its public setters forward host
 * callbacks to matching register methods on that same registrar. The web client and chrome client
 * are not set during construction; the host installs them through installWebViewClient and
 * setWebChromeClient. Teardown is split across releaseWebJS, releaseHelper and destroyWeb, and
 * destroyWeb ends with destroy(), after which the view cannot be used.
 */
package com.syvara.management.webView

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import app.common.base.util.ScreenUtil
import app.detail.BridgeWebClient
import app.detail.CustomWebChromeClient
import app.detail.DataListener
import app.detail.FunctionCallback
import app.detail.JsBridgeRegistrar
import app.detail.MessageCallback
import app.detail.PayloadListener
import app.detail.RightMenuListener
import app.detail.ShareListener
import app.detail.TextCallback
import app.detail.TitleCallback
import app.detail.ToolStyleListener
import app.detail.WebBackListener
import app.detail.WebHeadStyleListener
import app.detail.WebMarkerListener
import com.syvara.management.data.bean.RightMenuInBean
import com.fennolia.base.jsbridge.BridgeWebView

class MyWebView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : BridgeWebView(context, attrs, defStyleAttr) {

    /**
     * Created on first access, which happens inside init, so each instance gets its own registrar
     * that is shared by every method below.
     */
    private val webRegisterHelper by lazy {
        JsBridgeRegistrar.create()
    }

    /**
     * Settings are applied before the registrar attaches, and attachWebView runs before
     * setupHelpers, so every register call is made on a registrar that already holds this view.
     */
    init {
        configureSettings()
        webRegisterHelper.attachWebView(this)
        setupHelpers()
    }

    private fun setupHelpers() {
        webRegisterHelper.apply {
            registerGetUserInfo()
            registerNativeTo()
            registerWebviewTo()
            registerChooseLocation()
            registerCallTel()
            registerSafeAreaInsets()
            registerPreviewImage()
            registerPlayVideo()
            registerPlayAudio()
            registerStartRecord()
            registerStopRecord()
            registerScanCode()
            registerGetLocation()
            registerNavigationMap()
            registerBridgeReload()
            // Below Lollipop the layout info is registered as 0 rather than the safe-area height
            // that ScreenUtil returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                registerLayoutInfo(ScreenUtil.getSafeAreaHeight(context))
            } else {
                registerLayoutInfo(0)
            }
        }
    }

    /**
     * 通用WebView设置
     */
    private fun configureSettings() {
        settings.apply {
            // 启用JS
            javaScriptEnabled = true
            // 无需用户手动就能打开窗口
            javaScriptCanOpenWindowsAutomatically = true
            // 启用DomStorage
            domStorageEnabled = true
            displayZoomControls = false
            useWideViewPort = true
            //是否支持Zoom
            setSupportZoom(true)
            //设置内置的缩放控件,true为使用内置缩放机制
            builtInZoomControls = true
            //设置启用或禁用屏幕缩放控件
            displayZoomControls = true
            //自适应屏幕
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // Appends a marker to the default user agent instead of replacing it, so a page
            // reading the user agent sees both the stock string and the marker.
            userAgentString = "$userAgentString APP/communityapp"
            // LOAD_NO_CACHE makes the page load from the network rather than from the HTTP cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            databaseEnabled = true
            setGeolocationEnabled(true)
            // getDir creates the private "database" directory if it is missing, and its path
            // becomes the geolocation database location.
            val dir = context.getDir("database", Context.MODE_PRIVATE)
            setGeolocationDatabasePath(dir.path)
        }
    }

    fun openUrl(url: String) {
        loadUrl(url)
    }

    fun setupRegisterOpenDoorEventCallback(callback: TextCallback){
        webRegisterHelper.registerOpenDoor(callback)
    }

    fun setupRegisterPageMonitorEventCallback(callback: TitleCallback){
        webRegisterHelper.registerPageMonitor(callback)
    }

    fun setupRegisterRefreshEventCallback(callback: MessageCallback){
        webRegisterHelper.registerNotifyRefresh(callback)
    }

    /**
     * 安装WebViewClient
     */
    fun installWebViewClient() {
        // The client is given both the view and the registrar it shares; this must be called
        // explicitly because init does not set a WebViewClient.
        webViewClient = BridgeWebClient(this, webRegisterHelper)
    }

    fun shareToWeChat(wxShare: DataListener) {
        webRegisterHelper.registerWeChatShare(wxShare)
    }

    fun setToolStyle(callback: ToolStyleListener) {
        webRegisterHelper.registerNavigationBar(callback)
    }

    /**
     * The same listener is registered under two names, so either bridge call reaches it.
     */
    fun setWebBack(callback: WebBackListener) {
        webRegisterHelper.registerWebviewBack(callback)
        webRegisterHelper.registerNavigateBack(callback)
    }

    fun setCallbackWeb(callbackWeb: WebMarkerListener) {
        webRegisterHelper.registerWebCallback(callbackWeb)
    }

    fun setCallback(callback: PayloadListener) {
        webRegisterHelper.registerAbnormalInfo(callback)
    }

    fun setWebPageCallback(callbackWeb: FunctionCallback) {
        webRegisterHelper.registerChooseMedia(callbackWeb)
    }

    /**
     * Assigning webChromeClient replaces any chrome client that was set before.
     */
    fun setWebChromeClient(callback: CustomWebChromeClient.CustomChromeCallback) {
        webChromeClient = CustomWebChromeClient(callback)
    }

    fun setWebHeadStyle(listener: WebHeadStyleListener) {
        webRegisterHelper.registerHeader(listener)
    }

    fun setTitleListener(listener: ShareListener) {
        webRegisterHelper.registerSetShareData(listener)
    }

    fun setPageListener(listener: ShareListener) {
        webRegisterHelper.registerGotoShare(listener)
    }

    fun setRightMenu(key: RightMenuInBean) {
        webRegisterHelper.showRightMenu(key)
    }

    fun resume() {
        onResume()
        resumeTimers()
    }

    /**
     * pauseTimers pauses timers for every WebView in the process, not only this one, so resume
     * must be called before any other WebView needs its timers.
     */
    fun pause() {
        onPause()
        pauseTimers()
    }

    fun sendData(data: String) {
        webRegisterHelper.callbackToWeb(data)
    }

    fun releaseWebJS() {
        webRegisterHelper.clearWebView()
    }

    fun setUploadCallback(callback: RightMenuListener) {
        webRegisterHelper.registerRightMenu(callback)
    }

    fun releaseHelper() {
        webRegisterHelper.unregisterAll()
    }

    /**
     * Clears the registrar's hold on the view before removing children, clearing history and
     * destroying; no method here should be called after this.
     */
    fun destroyWeb() {
        webRegisterHelper.clearWebView()
        removeAllViews()
        clearHistory()
        destroy()
    }
}
