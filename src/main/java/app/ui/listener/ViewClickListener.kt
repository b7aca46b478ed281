/*
 * Adapts a Kotlin lambda into a View.OnClickListener that forwards every clicked view.
 */
package app.ui.listener

import android.view.View

/**
 * [mAction]为点击事件回调
 */
class ViewClickListener(private val mAction: (View?) -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        mAction(v)
    }

}
