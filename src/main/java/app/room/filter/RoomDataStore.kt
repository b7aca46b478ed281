/*
 * Holds two parallel sets of room-filter state in one process-wide object: a primary set and a
 * search set, each with three room lists, three indexes and a LocationKeyParams filter. Each clear
 * method resets only its own set: it puts the indexes back to -1, empties the current lists in
 * place and replaces the filter with a fresh LocationKeyParams.
 */
package app.room.filter

import app.rent.workorder.LocationItem
import app.workorder.filter.LocationKeyParams

/**
 * 房态筛选数据持有者，使用单例模式
 */
object RoomDataStore {
    // 主筛选区域相关数据
    var primaryRooms: MutableList<LocationItem> = mutableListOf()
    var filteredRooms: MutableList<LocationItem> = mutableListOf()
    var secondaryRooms: MutableList<LocationItem> = mutableListOf()
    var primaryFilter: LocationKeyParams = LocationKeyParams()
    /**
     * -1 means nothing is chosen at this level, and the clear methods restore it.
     */
    var primaryIndex: Int = -1
    var filteredIndex: Int = -1
    var secondaryIndex: Int = -1
    
    // 搜索筛选区域相关数据
    var searchRooms: MutableList<LocationItem> = mutableListOf()
    var searchFilteredRooms: MutableList<LocationItem> = mutableListOf()
    var searchSelectedRooms: MutableList<LocationItem> = mutableListOf()
    var searchFilter: LocationKeyParams = LocationKeyParams()
    var searchIndex: Int = -1
    var searchFilteredIndex: Int = -1
    var searchSecondaryIndex: Int = -1
    
    // 清除搜索相关数据
    fun clearSearchState() {
        searchIndex = -1
        searchFilteredIndex = -1
        searchSecondaryIndex = -1
        // Clearing in place, rather than assigning new lists, means a caller still holding one of
        // these list objects sees it emptied too.
        searchRooms.clear()
        searchSelectedRooms.clear()
        searchFilteredRooms.clear()
        searchFilter = LocationKeyParams()
    }
    
    // 清除主筛选相关数据
    fun clearPrimaryState() {
        primaryIndex = -1
        filteredIndex = -1
        secondaryIndex = -1
        primaryRooms.clear()
        secondaryRooms.clear()
        filteredRooms.clear()
        primaryFilter = LocationKeyParams()
    }
}
