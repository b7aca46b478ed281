/*
 * A shared click listener that takes taps and does nothing with them.
 */
package app.filter.more

import android.view.View

/**
 * 空的点击事件
 */
object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
