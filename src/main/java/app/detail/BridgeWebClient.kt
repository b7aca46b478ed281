/*
 * WebViewClient on the bridge base client. It cancels loading when an SSL certificate error is
 * reported and leaves page-loaded handling to the base class.
 */
package app.detail

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import bridge.web.BaseBridgeWebClient
import com.fennolia.base.jsbridge.BridgeWebView

/**
 * Bridge JavaScript 交互 WebViewClient
 * 【使用】
 * 自定义使用方法如下：
 *      [WebView::webViewClient = BridgeWebClient]
 * 系统默认方法参考：
 *      [WebViewClient]
 */
class BridgeWebClient(
    webView: BridgeWebView,
    private val webRegisterHelper: JsBridgeRegistrar
) : BaseBridgeWebClient(webView) {

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // 证书校验失败时取消加载
        handler?.cancel()
    }

    override fun onPageLoaded(view: WebView?, url: String?) {
        super.onPageLoaded(view, url)
    }

}
