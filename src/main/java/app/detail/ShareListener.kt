/*
 * Passes a ShareLink, an untyped parameter key and a login flag that defaults to false.
 */
package app.detail

import com.syvara.management.data.bean.ShareLink

/**
 * 描述： WebView的监听
 */
interface ShareListener {

    fun shareData(shareLink: ShareLink, paramKey: Any?, needSingleLogin: Boolean = false)
}
