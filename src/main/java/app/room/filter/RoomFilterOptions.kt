/*
 * Builds fixed lists of PriceFilterItem choices for the area and price filters. Each entry has a
 * label from string resources, a key, start and end bounds and a selection flag. Each call creates
 * fresh items, so marking one selected in a new list never changes a list returned earlier. An
 * entry is selected only when its key equals the caller's selectKey, so an empty selectKey selects
 * the leading catch-all entry and an unknown key leaves every entry unselected. Keys within each
 * list are distinct, so at most one entry is ever selected.
 */
package app.room.filter

import com.syvara.management.R
import app.util.StringUtils
import app.housing.filter.PriceFilterItem

/**
 * Builds the area and price filter option lists.
 */
object RoomFilterOptions {
    /** Callers reach the object as `instance`. */
    val instance get() = this


    /**
     * The sized entries span 7–15, 16–30 and 31–45, and the catch-all entry spans 0–45 so it
     * covers every bucket. For example, selectKey "3" marks only the 16–30 entry.
     */
    fun areaOptions(selectKey: String): List<PriceFilterItem> {
        val items = mutableListOf<PriceFilterItem>()

        // c is reused as a cursor: each block points it at a new item before filling it, so items
        // already added to the list are left unchanged.
        var c = PriceFilterItem()
        c.value = StringUtils.getResourceString(R.string.all_all)
        c.key = ""
        c.startPrice = 0
        c.endPrice = 45
        c.isSelect = selectKey == c.key
        items.add(c)

        c = PriceFilterItem()
        c.value = StringUtils.getResourceString(R.string.title_room_small)
        c.key = "2"
        c.startPrice = 7
        c.endPrice = 15
        c.isSelect = selectKey == c.key
        items.add(c)

        c = PriceFilterItem()
        c.value = StringUtils.getResourceString(R.string.title_room_middle)
        c.key = "3"
        c.startPrice = 16
        c.endPrice = 30
        c.isSelect = selectKey == c.key
        items.add(c)

        c = PriceFilterItem()
        c.value = StringUtils.getResourceString(R.string.title_room_big)
        c.key = "4"
        c.startPrice = 31
        c.endPrice = 45
        c.isSelect = selectKey == c.key
        items.add(c)

        return items
    }

    /**
     * Adjacent price buckets share their boundaries (1300, 1500, 2000, 2500, 3000), and the
     * catch-all and top entries both end at 10000. Keys do not follow list order: "1" is the
     * fourth entry (1500–2000). Callers should therefore look entries up by key, not by position.
     */
    fun priceOptions(selectKey: String): List<PriceFilterItem> {
        val items = mutableListOf<PriceFilterItem>()

        var c = PriceFilterItem()
        c.value = StringUtils.getResourceString(R.string.all_all)
        c.key = ""
        c.isSelect = selectKey == c.key
        c.startPrice = 0
        c.endPrice = 10000
        items.add(c)

        c = PriceFilterItem()
        c.value = StringUtils.getResourceString(R.string.title_price_1000_BELOW)
        c.key = "2"
        c.startPrice = 0
        c.isSelect = selectKey == c.key
        c.endPrice = 1300
        items.add(c)

        c = PriceFilterItem()
        c.value = StringUtils.getResourceString(R.string.title_price_between_1300_1500)
        c.key = "3"
        c.isSelect = selectKey == c.key
        c.startPrice = 1300
        c.endPrice = 1500
        items.add(c)

        c = PriceFilterItem()
        c.value = StringUtils.getResourceString(R.string.title_price_between_1500_2000)
        c.key = "1"
        c.startPrice = 1500
        c.endPrice = 2000
        c.isSelect = selectKey == c.key
        items.add(c)

        c = PriceFilterItem()
        c.value = StringUtils.getResourceString(R.string.title_price_between_2000_2500)
        c.key = "4"
        c.isSelect = selectKey == c.key
        c.startPrice = 2000
        c.endPrice = 2500
        items.add(c)

        c = PriceFilterItem()
        c.value = StringUtils.getResourceString(R.string.title_price_between_2500_3000)
        c.key = "5"
        c.isSelect = selectKey == c.key
        c.startPrice = 2500
        c.endPrice = 3000
        items.add(c)

        c = PriceFilterItem()
        c.value = StringUtils.getResourceString(R.string.title_price_3000_above)
        c.key = "6"
        c.isSelect = selectKey == c.key
        c.startPrice = 3000
        c.endPrice = 10000
        items.add(c)

        return items
    }
}
