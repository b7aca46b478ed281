/*
 * Binds settings rows made of a title and a checkbox, and routes checkbox taps through the
 * adapter's item click listener so the fragment handles them in one place.
 */
package app.settings.ui

import android.view.View
import android.widget.CheckBox
import app.filter.FilterItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.management.R

class SettingsAdapter : BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_list_set) {
    override fun convert(holder: BaseViewHolder, item: FilterItem) {
        holder.setText(R.id.text_title, item.title)
        // R.id.right is the CheckBox, so item.right becomes its label before its checked state is
        // set.
        holder.setText(R.id.right, item.right)
        val checkBox = holder.getView<CheckBox>(R.id.right)
        checkBox.isChecked = item.check
        // The position is captured at bind time; notifyItemChanged rebinds the row and captures it
        // again.
        setCheckListener(checkBox, holder.adapterPosition)
    }

    fun setCheckListener(checkBox: CheckBox, adapterPosition: Int) {
        checkBox.setOnClickListener {
            getOnItemClickListener()?.onItemClick(
                this@SettingsAdapter,
                checkBox,
                adapterPosition
            )
        }
    }
}
