package app.work.adapter

import androidx.appcompat.widget.AppCompatCheckBox
import app.opportunity.model.StaffItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.management.R

/**
 * 客户线索 指定员工
 */
class EmployeeSelectAdapter : BaseQuickAdapter<StaffItem, BaseViewHolder>(R.layout.item_select_employee) {

    /**
     * 记录当前的单选ITEM
     */
    var selectedPosition: Int? = null
        set(value) {
            // The first assignment marks the new row and redraws everything. Each later one unmarks the old row,
            // marks the new row and redraws everything.
            field?.let {
                //将前一个改为false，将当前改为true
                data[it].isSelect = false
                // Throws when null is assigned once a position is held.
                data[value!!].isSelect = true
                notifyDataSetChanged()
            } ?: value?.let {
                data[it].isSelect = true
                notifyDataSetChanged()
            }
            field = value
        }

    override fun convert(helper: BaseViewHolder, item: StaffItem) {
        helper.setText(
                R.id.tv_employeeName, item.getEmployeeName()
        )
        helper.setText(
                R.id.tv_deptName, item.deptName
        )
        helper.getView<AppCompatCheckBox>(R.id.cb_isCheck).isChecked =
                item.isSelect
    }
}
