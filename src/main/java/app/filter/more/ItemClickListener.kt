/*
 * Wraps a lambda as a BaseQuickAdapter item click listener, forwarding adapter, view and position
 * unchanged, so callers can pass a lambda instead of an object.
 */
package app.filter.more

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * RecyclerView的条目点击扩展
 */
class ItemClickListener(
    private val function: (BaseQuickAdapter<*, *>, View, Int) -> Unit
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
        function(adapter, view, position)
}
