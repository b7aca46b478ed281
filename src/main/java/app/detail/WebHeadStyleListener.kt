/*
 * Delivers a WebHeadStyle, possibly null, to the implementer in one call.
 */
package app.detail

import com.syvara.management.data.bean.WebHeadStyle

/**
 * 描述： WebView的监听
 */
interface WebHeadStyleListener {

    fun onHeadStyle(style: WebHeadStyle?)
}
