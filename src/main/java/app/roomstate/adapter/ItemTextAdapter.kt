/*
 * Binds each PriceFilterItem into an item_location2 row through BaseQuickAdapter, setting
 * tv_location_name's text to the item's value and its color from getTextColor().
 */
package app.roomstate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.housing.filter.PriceFilterItem

class ItemTextAdapter: BaseQuickAdapter<PriceFilterItem, BaseViewHolder>(R.layout.item_location2) {


    override fun convert(holder: BaseViewHolder, item: PriceFilterItem) {
        holder.setText(R.id.tv_location_name, item.value)
        holder.setTextColorRes(R.id.tv_location_name, item.getTextColor())
    }

}
