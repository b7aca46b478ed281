/*
 * Reports a back action with an optional WebBackBean (default null) and a required isWebGoBack
 * flag.
 */
package app.detail

import com.syvara.management.data.bean.WebBackBean

/**
 * 描述： WebView的监听
 */
interface WebBackListener {
    fun webBack(bean: WebBackBean? = null, isWebGoBack: Boolean)
}
