package bridge.web

import android.webkit.WebView
import android.webkit.WebViewClient
import com.fennolia.base.jsbridge.BridgeWebView

/**
 * Client of a [BridgeWebView]: once a page has loaded it gets the page side of the bridge.
 */
open class BaseBridgeWebClient(private val webView: BridgeWebView) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webView.evaluateJavascript(BridgeWebView.PAGE_SCRIPT, null)
        onPageLoaded(view, url)
    }

    open fun onPageLoaded(view: WebView?, url: String?) {}
}
