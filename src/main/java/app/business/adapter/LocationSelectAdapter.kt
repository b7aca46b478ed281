/*
 * Feeds a RecyclerView with selectable LocationItem rows plus a footer row, built on
 * HeaderFooterAdapter. View type 34952 gets the footer holder, and any other type gets a checkbox
 * row showing the item's name and its isSelect flag. getItemViewType reads the type from each
 * item, so the data list decides where the footer row appears.
 */
package app.business.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import app.ui.adapter.HeaderFooterAdapter
import app.ui.adapter.BaseViewHolder2

import app.rent.workorder.LocationItem

class LocationSelectAdapter : HeaderFooterAdapter<LocationItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != 34952) createItemViewHolder(parent) else createHeaderViewHolder(parent)
    }

    fun createHeaderViewHolder(parent: ViewGroup): HeaderFooterAdapter.FooterViewHolder {
        return HeaderFooterAdapter.FooterViewHolder(inflateView(parent, R.layout.item_footer_common))
    }

    fun createItemViewHolder(parent: ViewGroup): LocationViewHolder {
        val itemView = inflateView(parent, R.layout.item_select_location)
        val locationViewHolder = LocationViewHolder(itemView)
        locationViewHolder.setViewOnClickListener(footerClickListener)
        return locationViewHolder
    }


    override fun getItemViewType(position: Int): Int {
        // With an empty list the base class supplies the type instead of indexing into items.
        return if (!items.isEmpty()) items[position].itemType else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType != 34952) {
            (holder as LocationViewHolder).bind(items[position])

        }
    }

    inner class LocationViewHolder(itemView: View) : BaseViewHolder2<LocationItem>(itemView) {

        private val mLocationCb = itemView.findViewById<CheckBox>(2131296419)

        override fun bind(item: LocationItem?) {
            // The position is written into the checkbox tag on every bind, because recycled
            // holders move between rows; clickListener is then attached to the checkbox.
            mLocationCb.tag = adapterPosition
            mLocationCb.setOnClickListener(clickListener)
            if (null != item) {
                mLocationCb.isChecked = item.isSelect
                mLocationCb.text = item.name
            }
        }
    }
}
