/*
 * Routes WebView file inputs to BaseWebActivity: the WebView's callback is stored on the activity,
 * and the first accepted MIME type decides which picker opens. Returning true claims the request,
 * so the activity must later answer or cancel that callback. With null params, only the callback
 * is stored.
 */
package com.syvara.management.webView

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.detail.CustomWebChromeClient

/**
 * 重载[WebChromeClient.onShowFileChooser]以支持 H5 选择文件的[CustomWebChromeClient];
 * @param chromeCallback   WebChromeClient必备的回调实现方法
 */
class FileChooserChromeClient(chromeCallback: CustomWebChromeClient.CustomChromeCallback, private val activity: BaseWebActivity) : CustomWebChromeClient(chromeCallback) {

    /**
     * 将传回的filePathCallback保存至 BaseWebActivity，并按第一个接受类型打开文件选择
     */
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        val s = fileChooserParams?.acceptTypes
        activity.filePathCallbacks = filePathCallback
        fileChooserParams?.let {
            val acceptableMedia = it.acceptTypes[0]
            activity.openFileChooser(acceptableMedia)
        }
        return true
    }

}
