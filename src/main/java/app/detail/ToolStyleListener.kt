/*
 * Delivers a ToolStyleBean, possibly null, to the implementer in one call.
 */
package app.detail

import com.syvara.management.data.bean.ToolStyleBean

/**
 * 描述： WebView的监听
 */
interface ToolStyleListener {

    fun onToolStyle(toolStyle: ToolStyleBean?)
}
