/*
 * Holds staff items for the whole process and filters them by a name keyword. replaceAll fills the
 * list; filter marks the item whose employeeKey equals selectedKey and returns the matches with
 * that item placed first. selectByKey sets the same flag on any list it is given.
 */
package app.opportunity.filter

import app.opportunity.model.StaffItem

object ClienteleCache {
    var keyword: String = ""
        private set
    /**
     * This mutable list is public, and filter can return this same instance.
     */
    val clienteles = mutableListOf<StaffItem>()
    /**
     * Matching is case-insensitive on the trimmed keyword; "  li " matches "Li Wei". An empty
     * keyword returns clienteles itself in stored order, with the flags updated. A keyword of only
     * spaces is not empty, so every item matches, with the selected one moved to the front.
     */
    fun filter(
        keyword: String,
        selectedKey: String?
    ): List<StaffItem> {
        this.keyword = keyword
        val result = mutableListOf<StaffItem>()
        if (clienteles.isNotEmpty()) {
            var selectItem: StaffItem? = null
            clienteles.forEach {
                it.isSelect = (it.employeeKey ?: "") == selectedKey
                if (it.isSelect) {
                    selectItem = it
                } else {
                    if ((it.getClienteleName() ?: "").contains(keyword.trim(), true))
                        result.add(it)
                }
            }
            // The selected item always leads the filtered result
            selectItem?.let {
                result.add(0, it)
            }
        }
        if (keyword.isEmpty()) {
            return clienteles
        }
        return result
    }

    @Synchronized
    fun replaceAll(list: List<StaffItem>) {
        clienteles.clear()
        clienteles.addAll(list)
    }

    @Synchronized
    fun selectByKey(
        dataSet: List<StaffItem>,
        checkedKey: String
    ) {
        // This matches on employeeKey, as filter does.
        dataSet.forEachIndexed { _, item ->
            item.isSelect = checkedKey == item.employeeKey
        }
    }

}
