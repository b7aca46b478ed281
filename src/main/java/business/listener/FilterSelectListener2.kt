/*
 * Single-method listener, usable as a lambda, reporting the chosen StaffItem or null.
 */
package business.listener

import app.opportunity.model.StaffItem

fun interface FilterSelectListener2 {

    /**
     * 筛选被选中
     */
    fun onFilterSelected(filterItem: StaffItem?)

}
