/*
 * Binds each ContactTipInfo to an item_contact_tip row, showing its name, phone and tip message.
 */
package app.work.adapter

import app.opportunity.model.ContactTipInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.management.R

class ContactTipAdapter : BaseQuickAdapter<ContactTipInfo, BaseViewHolder>(R.layout.item_contact_tip) {
    override fun convert(helper: BaseViewHolder, item: ContactTipInfo) {
        helper.setText(R.id.tv_employeeName, item.name)
        // The phone number goes into the view with id tv_deptName.
        helper.setText(R.id.tv_deptName, item.phone)
        helper.setText(R.id.tv_tip, item.tipMsg)
    }
}
