/*
 * Forwards WebView chrome events to a host callback that may be null, so every forward is
 * optional: load progress, page title, geolocation prompts and HTML5 fullscreen video. Entering
 * fullscreen stores the page's view and its callback in customView and customViewCallback, adds
 * the view to the host's container and reports it. Exiting removes the view, reports null and
 * clears both fields. While customView is non-null, a second show request is refused, so show and
 * hide have to alternate.
 */
package app.detail

import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * WebView WebChromeClient 封装类
 * 用于代理处理 WebView 的高级功能：定位、标题、进度、视频播放等
 */
open class CustomWebChromeClient(
    private val chromeCallback: CustomChromeCallback?
) : WebChromeClient() {

    /**
     * WebChromeClient回调接口
     */
    interface CustomChromeCallback {
        /**
         * Container that receives the fullscreen view. When it is null, the view is still recorded
         * in customView, but nothing is added to the screen and onCustomViewChanged is not called.
         */
        val videoContainer: FrameLayout?

        fun onPageProgress(progress: Int)
        fun onTitleReceived(title: String)
        fun onGeolocationPrompt()
        fun onFullscreenExit()
        fun onCustomViewChanged(view: View?, callback: CustomViewCallback?)
    }

    /**
     * WebView 全屏模式 VIEW
     */
    var customView: View? = null

    /**
     * WebView 全屏模式 状态回调
     */
    var customViewCallback: CustomViewCallback? = null

    /**
     * 页面加载进度
     * @param view     WebView
     * @param progress 加载进度 0 到 100
     */
    override fun onProgressChanged(view: WebView?, progress: Int) {
        super.onProgressChanged(view, progress)
        chromeCallback?.onPageProgress(progress)
    }

    /**
     * WebView 标题
     * @param view  WebView
     * @param title 标题
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title is passed on as an empty string, so the host never receives null.
        chromeCallback?.onTitleReceived(title ?: "")
    }

    /**
     * 是否允许定位
     * @param origin   定位网站（即目前申请 HTML5 定位权限的页面的 URL）
     * @param callback 回调对象
     */
    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        // Grants the origin without asking the user (allow = true) and does not keep the grant
        // (retain = false).
        callback?.invoke(origin, true, false)
        // 通知定位权限提示
        chromeCallback?.onGeolocationPrompt()
        super.onGeolocationPermissionsShowPrompt(origin, callback)
    }


    /**
     * 播放全屏视频
     * @param view     WebView
     * @param callback CustomViewCallback 回调对象
     */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        if (customView != null) {
            // 如果已经在播放，直接拒绝新的请求
            callback?.onCustomViewHidden()
            return
        }
        // 记录全屏View
        this.customView = view
        this.customView?.visibility = View.VISIBLE
        // 记录状态回调
        this.customViewCallback = callback
        // 全屏显示
        chromeCallback?.let { callbackNotNull ->
            callbackNotNull.videoContainer?.let { container ->
                container.addView(view, ViewGroup.LayoutParams(-1, -1))
                container.visibility = View.VISIBLE
                container.bringToFront()
                // 将全屏View和回调发送给UI层 (UI层需要处理 全屏 逻辑)
                callbackNotNull.onCustomViewChanged(view, callback)
            }
        }
    }

    /**
     * 退出视频的播放
     */
    override fun onHideCustomView() {
        super.onHideCustomView()
        // If this client never recorded a fullscreen view, there is nothing to tear down, and the
        // host is not notified.
        val currentView = customView ?: return

        // 收回全屏View
        currentView.visibility = View.GONE
        // If the host's container or callbacks throw here, the exception is caught.
        // onFullscreenExit still runs and both fields are still reset, so fullscreen can be
        // entered again.
        try {
            chromeCallback?.videoContainer?.let { container ->
                container.removeAllViews()
            }
            //全屏容器界面不显示
            chromeCallback?.onCustomViewChanged(null, null)
            // 通知全屏已退出
            customViewCallback?.onCustomViewHidden()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 通知退出全屏状态
        chromeCallback?.onFullscreenExit()

        // 最后再清空，以便再次进入全屏
        customView = null
        customViewCallback = null
    }
}
