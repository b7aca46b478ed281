/*
 * Shows PriceFilterItem rows in a RecyclerView built on HeaderFooterAdapter, picking each row's
 * layout from the item's itemType. Type 34952 inflates a placeholder footer that is never bound.
 * Every other type gets a LocationVh, whose bind tags its text view with the current position,
 * attaches clickListener, and applies the item's value and text color.
 */
package app.roomstate.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseViewHolder2
import app.ui.adapter.HeaderFooterAdapter
import app.housing.filter.PriceFilterItem

class LocationAdapter : HeaderFooterAdapter<PriceFilterItem>() {

    override fun getItemViewType(position: Int): Int {
        // When the list is empty the superclass decides the type; otherwise the item's own
        // itemType does, so 34952 in the data yields a placeholder row.
        return if (items.isNotEmpty()) items[position].itemType else super.getItemViewType(position)
    }

    // view type 34952 is the placeholder footer
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            34952 -> createPlaceholderVh(parent)
            else -> createLocationVh(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType != 34952) (holder as LocationVh).bind(items[position])
    }

    fun createPlaceholderVh(parent: ViewGroup): FooterViewHolder {
        val view = inflateView(parent, R.layout.item_location_placeholder)
        return FooterViewHolder(view)
    }

    fun createLocationVh(parent: ViewGroup): LocationVh {
        val view = inflateView(parent, R.layout.item_location2)
        return LocationVh(view).apply { setViewOnClickListener(footerClickListener) }
    }


    inner class LocationVh(itemView: View) : BaseViewHolder2<PriceFilterItem>(itemView) {


        val locationView = itemView.findViewById<TextView>(R.id.tv_location_name)

        override fun bind(location: PriceFilterItem?) {
            // The position tag is rewritten on every bind because a recycled holder moves to new
            // positions, and the same text view then receives clickListener.
            locationView.tag = this@LocationVh.adapterPosition
            locationView.setOnClickListener(clickListener)

            location?.run {
                locationView.setTextColor(itemView.resources.getColor(getTextColor()))
                locationView.text = value
            }
        }
    }
}
