/*
 * Shows a wrap-width popup list of menu entries. setData keeps the full RightMenuInBean objects in
 * dataList but gives the adapter only each entry's value text. Tapping a row uses the row's
 * position to find the matching bean, passes it to the callback and closes the popup. So dataList
 * and the adapter's list must stay the same length and order.
 */
package app.web.rightmenu

import android.app.Activity
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BasePopupWindow
import app.util.Logger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.management.R
import com.syvara.management.data.bean.RightMenuInBean
import androidx.recyclerview.widget.DividerItemDecoration

class RightMenuPopup(activity: Activity, private val callback: Callback2) : BasePopupWindow(activity, R.layout.pop_rcl) {


    //dataList用来记录真实数据


    //重写此方法，返回popupWindow的宽度
    override fun getDefaultWidth(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    //获取当前popupWindow视图
    private val list by lazy {
        // Throws if the popup layout has no view with id rcl.
        layoutView.findViewById<RecyclerView>(R.id.rcl)!!
    }

    private val adapter by lazy {
        DataAdapter(R.layout.item_web_right_pop, mutableListOf())
    }
     /**
      * The init block runs in declaration order. The list and adapter are lazy and are created
      * here on first use, but dataList's delegate is declared after this block, so it must not be
      * read inside it.
      */
     init {
         width = getDefaultWidth()
         setupRecyclerView()

     }
    private val dataList by lazy { arrayListOf<RightMenuInBean>() }


    private fun setupRecyclerView() {
        list.apply {
            //设置布局管理器为：线性管理器
            layoutManager = LinearLayoutManager(layoutView.context)
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
            adapter=this@RightMenuPopup.adapter
        }
    }


    fun setData(list     : List<RightMenuInBean>) {
        Logger.error("lal->数据$list")
        dataList.clear()
        dataList.addAll(list)
        // map keeps the order, so row i shows the value of dataList[i].
        adapter.setList(list.map { it.value }.toMutableList())
    }

    interface Callback2 {
        fun onItemClick(item: RightMenuInBean)
    }

    //构建适配器
    inner class DataAdapter(layoutRes: Int, data: MutableList<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutRes, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.itemView.run {
                val tvActivityMenu: TextView = this.findViewById(R.id.tv_item_web_right_pop)!!
                tvActivityMenu.text = item
                this.setOnClickListener {
                    // The position is read at click time, not bind time, so it matches the current
                    // row.
                    callback.onItemClick(dataList[holder.layoutPosition])
                    dismiss()
                }
            }
        }
    }

}
