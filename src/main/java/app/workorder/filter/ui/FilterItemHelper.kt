/*
 * Filters a list of ExitRentWorkOrder items down to those whose isSelect flag is set, and sets
 * that flag on every item at once. Both methods work on the items' own isSelect field, so
 * setAllSelected changes what filterSelected returns later.
 */
package app.workorder.filter.ui

import app.rent.workorder.ExitRentWorkOrder

/**
 * 筛选选项辅助类.
 *
 * @constructor 创建实例
 */
class FilterItemHelper {

    /**
     * 获取已经筛选过的选项.
     *
     * @param list 集合
     * @return 选中的筛选项集合
     */
    fun filterSelected(list: List<ExitRentWorkOrder>): List<ExitRentWorkOrder> {
        val selected = arrayListOf<ExitRentWorkOrder>()
        if (list.isNotEmpty()) {
            for (locationItem in list) {
                if (locationItem.isSelect) {
                    selected.add(locationItem)
                }
            }
        }
        return selected
    }

    /**
     * 设置全部选中或全部没有被选中.
     *
     * @param select 是否选中(true:选中, false:全不选)
     * @param list 集合
     */
    fun setAllSelected(select: Boolean, list: List<ExitRentWorkOrder>) {
        if (list.isNotEmpty()) {
            for (locationItem in list) {
                // The passed items are changed in place, so the caller's list sees the new flag.
                locationItem.isSelect = select
            }
        }
    }
}
