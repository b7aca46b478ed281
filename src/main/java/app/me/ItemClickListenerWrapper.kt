package app.me

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ItemClickListenerWrapper(val listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) :
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            listener(adapter,view,position)

    }

}
