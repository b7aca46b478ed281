/*
 * A Kotlin object holds one shared copy of this filter state for every caller: three LocationItem
 * lists, the last LocationKeyParams and three selected indices. Any caller can change them until
 * reset clears them.
 */
package app.workorder.filter.ui

import app.rent.workorder.LocationItem
import app.workorder.filter.LocationKeyParams

/**
 * 地址筛选状态容器
 */
object FilterStateHolder {

    var typeItems: MutableList<LocationItem> = arrayListOf()
    var sortItems: MutableList<LocationItem> = arrayListOf()
    var statusItems: MutableList<LocationItem> = arrayListOf()

    /**
     * 上次筛选.
     */
    var filterState: LocationKeyParams = LocationKeyParams()

    /**
     * 当前选择.
     */
    var selectedTypeIndex = -1
    /**
     * An index of -1 means nothing is selected, and reset restores that value.
     */
    var selectedSortIndex = -1
    var selectedStatusIndex = -1

    /**
     * 清空筛选状态.
     */
    fun reset() {
        selectedTypeIndex = -1
        selectedSortIndex = -1
        selectedStatusIndex = -1
        typeItems.clear()
        statusItems.clear()
        sortItems.clear()
        filterState = LocationKeyParams()
    }
}
