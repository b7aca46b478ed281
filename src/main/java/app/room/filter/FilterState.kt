package app.room.filter

import app.housing.filter.PriceFilterItem

/**
 * In-memory filter state: range bounds, flags and selected option lists.
 */
object FilterState {
    /** Callers reach the object as `instance`. */
    val instance get() = this

    // price
    var minPrice: Float? = null
    var maxPrice: Float? = null
    var priceFilterEnabled: Boolean = false

    // area
    var minArea: Float? = null
    var maxArea: Float? = null

    val floorItems: MutableList<PriceFilterItem> = mutableListOf()
    val priceItems: MutableList<PriceFilterItem> = mutableListOf()
    val areaItems: MutableList<PriceFilterItem> = mutableListOf()
    val roomItems: MutableList<PriceFilterItem> = mutableListOf()

    var minFloor: Float? = null
    var maxFloor: Float? = null

    var minDeposit: Float? = null
    var maxDeposit: Float? = null

    var minRooms: Float? = null
    var maxRooms: Float? = null
    var minBathrooms: Float? = null
    var maxBathrooms: Float? = null
    var roomsFilterEnabled: Boolean = false

    var minYear: Float? = null
    var maxYear: Float? = null
    var yearFilterEnabled: Boolean = false

    /** Whether the state pickers' lease-expiry slider is highlighted. */
    var expireFilterEnabled: Boolean = false

    /**
     * Clears only the price, area, floor and deposit bounds and the price flag. The option lists
     * are kept.
     */
    fun resetRangeFilters() {
        minPrice = null; maxPrice = null
        minArea  = null; maxArea  = null
        minFloor = null; maxFloor = null
        minDeposit = null; maxDeposit = null
        priceFilterEnabled = false
    }

    /**
     * Does not touch floorItems, priceItems or the bounds cleared by resetRangeFilters. A full
     * reset needs both calls.
     */
    fun clearAll() {
        areaItems.clear(); roomItems.clear()
        minRooms = null; maxRooms = null; minBathrooms = null; maxBathrooms = null
        minYear  = null; maxYear  = null
        roomsFilterEnabled = false; yearFilterEnabled = false
    }

    // The value is not stored.
    fun setAreaFilterEnabled(enabled: Boolean) {}

    // The value is not stored.
    fun setFloorFilterEnabled(enabled: Boolean) {}
}
