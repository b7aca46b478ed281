package app.workorder.filter.ui

import android.view.View

/**
 * View click callback handler.
 *
 * 中文：视图点击回调处理。
 */
class HandlerClickListener(private val handler: (View) -> Unit) : View.OnClickListener {

    /**
     * Forwards the clicked view unchanged to the supplied lambda.
     */
    override fun onClick(view: View) {
        handler(view)
    }
}
