/*
 * Binds each UnitItem to a one-text layout, taking the label, background resource and text colour
 * resource from the item, so UnitItem alone decides its look.
 */
package app.roomstate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.housing.filter.UnitItem

class LayerNameAdapter : BaseQuickAdapter<UnitItem, BaseViewHolder>(R.layout.item_layer_name_filter) {

    override fun convert(holder: BaseViewHolder, item: UnitItem) {
        holder.setText(R.id.tv_name, item.showName)
        holder.setBackgroundResource(R.id.tv_name, item.getBackgroundColor())
        holder.setTextColorRes(R.id.tv_name, item.getTextColor())
    }
}
