package app.filter.more

import android.view.View
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Adapts a lambda to OnItemChildClickListener, passing the adapter, view and position through as
 * received.
 */
class ItemClickListenerB(private val l: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        l(adapter, view, position)
    }
}
