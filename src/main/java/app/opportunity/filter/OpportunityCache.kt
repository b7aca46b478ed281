/*
 * Keeps the opportunity list loaded by RecordBusinessOpportunityFragment and filters it by client
 * name or phone. filter sets isSelect on each item by comparing opportunityPrimaryKey with
 * selectedKey, and puts the selected item first in a non-empty-keyword result. The synchronized
 * helpers set or clear that flag on whatever list they receive.
 */
package app.opportunity.filter

import app.opportunity.model.StaffItem

object OpportunityCache {
    var keyword: String = ""
        private set
    val opportunities = mutableListOf<StaffItem>()
    /**
     * The keyword is not trimmed here, so " 138" matches only text that contains the leading
     * space. An empty keyword returns the backing list itself, not a copy.
     */
    fun filter(
        keyword: String,
        selectedKey: String?
    ): List<StaffItem> {
        this.keyword = keyword
        val result = mutableListOf<StaffItem>()
        if (opportunities.isNotEmpty()) {
            var selectItem: StaffItem? = null
            opportunities.forEach {
                it.isSelect = (it.opportunityPrimaryKey ?: "") == selectedKey
                if (it.isSelect) {
                    selectItem = it
                } else if (it.clientNamePhone.contains(keyword, true)) {
                    result.add(it)
                }
            }
            // The selected item always leads the filtered result
            selectItem?.let {
                result.add(0, it)
            }
        }
        if (keyword.isEmpty()) {
            return opportunities
        }
        return result
    }

    @Volatile
    var selectedIndex: Int = 0

    @Synchronized
    fun selectByKey(
        dataSet: List<StaffItem>,
        checkedKey: String
    ) {
        dataSet.forEachIndexed { _, item ->
            item.isSelect = checkedKey == item.opportunityPrimaryKey
        }
    }

    @Synchronized
    fun clearSelection(dataSet: List<StaffItem>) {
        dataSet.forEach { item ->
            item.isSelect = false
        }
    }

    @Synchronized
    fun replaceAll(list: List<StaffItem>) {
        opportunities.clear()
        opportunities.addAll(list)
    }

}
