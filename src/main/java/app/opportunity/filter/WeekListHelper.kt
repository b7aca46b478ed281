/*
 * Shows weekly opportunity statistics in a horizontal list that snaps to a single item. setup must
 * run before updateWeeks; until it does, mAdapter is null and updates are dropped.
 */
package app.opportunity.filter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import opportunity.model.OpportunityStatistics
import app.ui.adapter.OnItemClickListener
import app.work.adapter.OpportunityStatAdapter

class WeekListHelper {
    private lateinit var recyclerView: RecyclerView
    private var mAdapter: OpportunityStatAdapter? = null

    /**
     * Null weeks changes nothing. A non-empty list marks only its first element as the current
     * week and gives it the weekModel flag, then replaces the adapter contents.
     */
    fun updateWeeks(
        weeks: List<OpportunityStatistics>?,
        weekModel: Boolean,
    ) {
        weeks?.apply {
            if (isNotEmpty()) {
                first().isWeekModel = weekModel
                first().isCurrentWeek = true
                mAdapter?.replaceAll(this)
            } else {
                // Without data a single placeholder week is shown
                val defaultWeek = OpportunityStatistics()
                defaultWeek.isCurrentWeek = true
                defaultWeek.isWeekModel = weekModel
                mAdapter?.clear()
                mAdapter?.addItem(defaultWeek)
            }
        }
    }

    fun setup(
        recyclerView: RecyclerView,
        clickListener: OnItemClickListener,
    ) {
        this.recyclerView = recyclerView
        mAdapter = OpportunityStatAdapter()
        mAdapter?.setOnItemClickListener(clickListener)
        // LinearSnapHelper stops each scroll with one item centred.
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(recyclerView)
        // reverseLayout is true, so the first element, the current week, is laid out at the end
        // where the list starts.
        val linearLayoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, true)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mAdapter
    }
}
