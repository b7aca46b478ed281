/*
 * Lists OpportunityStatistics records, one item_layout row each, filled by a StatViewHolder.
 * onCreateViewHolder inflates the row and wires clicks through bindClick. onBindViewHolder fills
 * the row from items[position], showing any missing count as 0.
 */
package app.work.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseViewHolder2
import app.ui.adapter.HeaderFooterAdapter
import app.util.StringUtils
import com.syvara.management.R
import opportunity.model.OpportunityStatistics

class OpportunityStatAdapter : HeaderFooterAdapter<OpportunityStatistics>() {

    inner class StatViewHolder(itemView: View) : BaseViewHolder2<OpportunityStatistics>(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.item_stat_title)
        val newCountView = itemView.findViewById<TextView>(R.id.item_stat_new_count)
        val allocatedCountView = itemView.findViewById<TextView>(R.id.item_stat_allocated_count)
        val dealCountView = itemView.findViewById<TextView>(R.id.item_stat_deal_count)
        val lookCountView = itemView.findViewById<TextView>(R.id.item_stat_look_count)
        override fun bind(statistics: OpportunityStatistics?) {
            titleView.text = emptyIfNull(statistics?.getTitle())
            newCountView.text = statistics?.newOpportunityNumber?.toString() ?: "0"
            allocatedCountView.text = statistics?.allocatedOpportunityNumber?.toString() ?: "0"
            lookCountView.text = statistics?.takeLookOpportunityNumber?.toString() ?: "0"
            // The deal figure is formatted by StringUtils.formatPrice, and a missing one shows as
            // a dash rather than 0.
            dealCountView.text = if (statistics?.dealOpportunityNumber == null) "-"
            else StringUtils.formatPrice(statistics?.dealOpportunityNumber)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflateView(parent, R.layout.item_layout)
        val holder = StatViewHolder(view)
        bindClick(holder)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates a StatViewHolder for every viewType.
        val viewHolder = holder as StatViewHolder
        viewHolder.bind(items[position])
    }
}
