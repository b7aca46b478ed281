package app.work.adapter

import androidx.appcompat.widget.AppCompatCheckBox
import app.opportunity.model.StaffItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.management.R

/**
 * 客户线索 指定客户经办人
 */
class ClienteleSelectAdapter : BaseQuickAdapter<StaffItem, BaseViewHolder>(R.layout.item_clientele_select) {
    /**
     * 记录当前的单选ITEM
     */
    var selectedPosition: Int? = null
        set(value) {
            // Each assignment clears the earlier row, if any, marks the new one and redraws the
            // whole list.
            field?.let {
                //将前一个改为false，将当前改为true
                data[it].isSelect = false
            }
            // Assigning null only clears the earlier row.
            value?.let {
                data[it].isSelect = true
            }
            notifyDataSetChanged()
            field = value
        }

    override fun convert(helper: BaseViewHolder, item: StaffItem) {
        helper.setText(
                R.id.tv_clienteleName, item.getClienteleName()
        )
        helper.setText(
                R.id.tv_clientelePhone, item.clientelePhone
        )
        helper.getView<AppCompatCheckBox>(R.id.cb_isCheck).isChecked =
                item.isSelect
    }
}
