/*
 * Adapts a function that takes an adapter, a view and a position to the library's
 * OnItemClickListener, so a fragment method reference can act as the click handler.
 */
package app.home.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * Forwards adapter item clicks to a Kotlin function.
 */
class ToolItemClickListener(
    private val handler: (BaseQuickAdapter<*, *>, View, Int) -> Unit
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        handler(adapter, view, position)
    }
}
