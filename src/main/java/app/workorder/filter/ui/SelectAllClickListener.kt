/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing each clicked view straight to it.
 */
package app.workorder.filter.ui

import android.view.View

/**
 * View click callback handler.
 *
 * 中文：视图点击回调处理。
 */
class SelectAllClickListener(private val handler: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        handler(view)
    }
}
