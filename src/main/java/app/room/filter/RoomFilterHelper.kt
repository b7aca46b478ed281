/*
 * Builds the tab, duration and price tag lists for a room filter screen and flattens a
 * building/unit response into a unit list and a room list that point at each other.
 * buildRoomListData clears the two shared maps and then calls buildHouseItemVo, which records each
 * unit's position in unitPositionMap. Next fillHouseItems flattens the rooms, inserting header
 * rows that copy that position, and then unitIndexMap records where each unit's first row sits so
 * it can be stored as the unit's rightPosition. The tag builders take their selection from
 * FilterState; createTagViews, styleTag and refreshTagSelection then draw the tags and restyle
 * them.
 */
package app.room.filter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import app.util.StringUtils
import app.log.LogUtil
import com.syvara.management.R
import app.filter.more.RoomCollectionFragment
import app.housing.filter.BuildingUnits
import app.housing.filter.PriceFilterItem as KeyValueVo
import app.housing.filter.RentTypeResult
import app.housing.filter.RoomFilter
import app.housing.filter.RoomInfo
import app.housing.filter.UnitItem
import app.housing.filter.UnitListCache
import app.util2.UserAuthUtil
import com.syvara.core.app.net.base.DataList
import com.zhy.view.flowlayout.FlowLayout

object RoomFilterHelper {
    /**
     * Shared across all callers of this object. The key is residence, building and unit name
     * joined with no separator, and the value is the unit's index in buildHouseItemVo's flattened
     * unit list. The first index stored for a key is kept.
     */
    val unitPositionMap = linkedMapOf<String, Int>()
    /**
     * Same key as unitPositionMap; the value is the index of that unit's first row in the flat
     * room list built by buildRoomListData. It is cleared only by buildRoomListData.
     */
    val unitIndexMap = linkedMapOf<String, Int>()

    /**
     * Uses the same condition as createTabFragments, so the title count always matches the
     * fragment count: one tab for the isXiaoTangRole case unless isShowAll is set, otherwise two.
     */
    fun getTabTitles(isShowAll: Boolean = false): Array<String> {
        return if (UserAuthUtil.isXiaoTangRole() && !isShowAll) {
            arrayOf(StringUtils.getResourceString(R.string.all_room))
        } else {
            arrayOf(
                StringUtils.getResourceString(R.string.all_room),
                StringUtils.getResourceString(R.string.unit_room)
            )
        }
    }

    /**
     * The second fragment is added under exactly the condition that gives getTabTitles its second
     * title, which keeps the titles and pages aligned.
     */
    fun createTabFragments(isShowAll: Boolean = false): List<Fragment> {
        val fragments = arrayListOf<Fragment>()
        fragments.add(RoomCollectionFragment.newInstance(isAltMenu = isShowAll))
        if (!UserAuthUtil.isXiaoTangRole() || isShowAll) {
            fragments.add(RoomCollectionFragment.newInstance(2, isShowAll))
        }
        return fragments
    }

    /**
     * Only the default item takes its selection from the parameter; the other items keep whatever
     * isSelect KeyValueVo starts with. Keys run "1" to "5", and the default 0..45 range spans the
     * three bounded ranges 0..15, 16..30 and 31..45.
     */
    fun createDurationTags(selected: Boolean = false, isExtend: Boolean = false): List<KeyValueVo> {
        val tempList = arrayListOf<KeyValueVo>()
        val defaultItem = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.total)
            key = "1"
            startPrice = 0
            endPrice = 45
            isSelect = selected
        }
        tempList.add(defaultItem)

        val noPrepared = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.dont_was_prepared)
            key = "5"
            startPrice = -1000
            endPrice = -1
        }
        // With isExtend the key "5" item sits second, so the key order becomes 1, 5, 2, 3, 4
        // rather than numeric.
        if (isExtend) {
            tempList.add(noPrepared)
        }

        val itemVo = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.in_half_month)
            key = "2"
            startPrice = 0
            endPrice = 15
        }
        tempList.add(itemVo)

        val itemVo1 = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.half_month_to_month)
            startPrice = 16
            key = "3"
            endPrice = 30
        }
        tempList.add(itemVo1)

        val itemVo2 = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.half_month_to_month_half)
            startPrice = 31
            key = "4"
            endPrice = 45
        }
        tempList.add(itemVo2)

        return tempList
    }

    /**
     * The default item is not passed to isRentRangeSelected, so FilterState never selects it and
     * only the parameter does. For example, with minDeposit 20 and maxDeposit 50, only key "3"
     * comes back selected.
     */
    fun createRentRangeTags(selected: Boolean): List<KeyValueVo> {
        val tempList = arrayListOf<KeyValueVo>()
        val defaultItem = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.total)
            key = "1"
            startPrice = 0
            endPrice = 0
            isSelect = selected
        }
        tempList.add(defaultItem)

        val itemVo = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.an_under_20_RMB)
            key = "2"
            startPrice = 0
            endPrice = 20
        }
        // Matching is exact on both bounds, so shared edges such as 20 match only the item whose
        // start and end both equal the filter.
        itemVo.isSelect = isRentRangeSelected(itemVo)
        tempList.add(itemVo)

        val itemVo1 = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.an_20_50_RMB)
            startPrice = 20
            key = "3"
            endPrice = 50
        }
        itemVo1.isSelect = isRentRangeSelected(itemVo1)
        tempList.add(itemVo1)

        val itemVo2 = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.an_50_100_RMB)
            key = "4"
            startPrice = 50
            endPrice = 100
        }
        itemVo2.isSelect = isRentRangeSelected(itemVo2)
        tempList.add(itemVo2)

        val itemVo3 = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.an_100_up_RMB)
            key = "5"
            startPrice = 100
            endPrice = 0
        }
        itemVo3.isSelect = isRentRangeSelected(itemVo3)
        tempList.add(itemVo3)
        return tempList
    }

    /**
     * Built like createRentRangeTags, but selection comes from isSaleRangeSelected, which reads
     * the minFloor and maxFloor filter values.
     */
    fun createSaleRangeTags(selected: Boolean): List<KeyValueVo> {
        val tempList = arrayListOf<KeyValueVo>()
        val defaultItem = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.total)
            key = "1"
            startPrice = 0
            endPrice = 0
            isSelect = selected
        }
        tempList.add(defaultItem)

        val itemVo = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.an_under_5k)
            key = "2"
            startPrice = 0
            endPrice = 5
        }
        itemVo.isSelect = isSaleRangeSelected(itemVo)
        tempList.add(itemVo)

        val itemVo1 = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.an_5k_to_10k)
            startPrice = 5
            key = "3"
            endPrice = 10
        }
        itemVo1.isSelect = isSaleRangeSelected(itemVo1)
        tempList.add(itemVo1)

        val itemVo2 = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.an_10k_15k_RMB)
            key = "4"
            startPrice = 10
            endPrice = 15
        }
        itemVo2.isSelect = isSaleRangeSelected(itemVo2)
        tempList.add(itemVo2)

        val itemVo3 = KeyValueVo().apply {
            value = StringUtils.getResourceString(R.string.an_15_up_RMB)
            key = "5"
            startPrice = 15
            endPrice = 0
        }
        itemVo3.isSelect = isSaleRangeSelected(itemVo3)
        tempList.add(itemVo3)
        return tempList
    }

    /**
     * Numeric tag keys go into rentTypeList, and their values plus any date ranges are joined with
     * commas into one label. For example, tags ("2","A") and ("x","B") give the list [2] and the
     * label "A".
     */
    fun buildRoomStateResult(filterResultVo: RoomFilter): RentTypeResult {

        val rentList = arrayListOf<Int>()
        val sb = StringBuffer()
        val tagList = filterResultVo.filterTagList
        tagList?.also {
            for (mTag in it) {
                // Non-numeric keys are left out of both the list and the label, which is why a
                // non-empty tag list can still end with an empty label.
                if (StringUtils.isNumeric(mTag.key)) {
                    rentList.add(mTag.key.toInt())
                    sb.append(mTag.value).apply { sb.append(",") }
                }
            }
        }
        if (filterResultVo.expireStartDay != null) {
            sb.append("${StringUtils.getResourceString(R.string.free_rent)} ${filterResultVo.expireStartDay} - ${filterResultVo.expireEndDay}").apply { sb.append(",") }
        }
        if (filterResultVo.idleEndDay != null) {
            sb.append("${StringUtils.getResourceString(R.string.freeing_date)} :${filterResultVo.idleStartDay} - ${filterResultVo.idleEndDay}").apply { sb.append(",") }
        }
        // Each part was followed by a comma, so removing the last character drops the trailing
        // one.
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }
        // The label is empty only when no tag was numeric and neither date range was set. It then
        // reads "total" if some tags existed and "all" if there were none.
        val isSelect = tagList != null && tagList.isNotEmpty()
        if (sb.isEmpty()) {
            sb.append(if (isSelect) StringUtils.getResourceString(R.string.total) else StringUtils.getResourceString(R.string.all))
        }
        val result = RentTypeResult()
        result.rentTypeList = rentList
        result.roomStateResult = sb.toString()
        return result
    }

    /**
     * Also writes into the shared unitPositionMap without clearing it. When called on its own,
     * keys already stored keep their old positions, because existing keys are skipped.
     */
    fun buildHouseItemVo(data: DataList<BuildingUnits>?): UnitListCache {

        val result = UnitListCache()
        val unitList = arrayListOf<UnitItem>()
        val houseList = arrayListOf<RoomInfo>()

        var mLeftPosition = 0
        data?.rows?.also {
            it.forEachIndexed { _, buildingUnits ->
                val mUnitCount = buildingUnits.unitList?.size ?: 0
                // Unit names are flagged for display only for buildings with more than two units.
                val isShowUnitName = mUnitCount > 2
                buildingUnits.unitList?.also {
                    if (it.isNotEmpty()) {
                        it.forEachIndexed { i, itemVo ->
                            buildingUnits.residenceName?.also { name ->
                                itemVo.residenceName = name
                            }
                            itemVo.isShowUnitName = isShowUnitName

                            // The building's residenceName has already been copied onto the unit,
                            // so this key matches the addressKey that fillHouseItems builds when
                            // it is given the same residenceName.
                            val key = itemVo.residenceName + itemVo.buildingName + itemVo.unitName
                            if (!unitPositionMap.containsKey(key)) {
                                //设置位置信息
                                unitPositionMap[key] = mLeftPosition + i
                            }
                        }
                    }
                    // Units are appended in response order, so the position counted as
                    // mLeftPosition + i equals this unit's index in unitList. For example, 3 units
                    // in building A then 2 in building B get positions 0, 1, 2, 3 and 4.
                    unitList.addAll(it)
                }
                // The counter advances past this building's units.
                mLeftPosition += mUnitCount
            }
        }
        // This room list has no header rows, and buildRoomListData replaces it with its own
        // flattened list.
        if (unitList.isNotEmpty()) {
            unitList.forEach {
                houseList.addAll(it.houseList)
            }
        }
        result.houseList = houseList
        result.unitList = unitList
        // When reached from buildRoomListData, unitIndexMap has just been cleared, so it logs as
        // empty here.
        LogUtil.e(RoomFilterHelper::class.java.simpleName, "mBuildNameKeyChildPositionValue = ${JSON.toJSONString(unitIndexMap)} ,mBuildNameKeyPositionValue = ${JSON.toJSONString(unitPositionMap)}")
        return result

    }

    /**
     * The order of steps matters. Both maps are cleared first; buildHouseItemVo then fills
     * unitPositionMap, which fillHouseItems reads for leftPosition, and unitIndexMap is filled
     * only after the flat room list exists.
     */
    fun buildRoomListData(data: DataList<BuildingUnits>?): UnitListCache {
        unitPositionMap.clear()
        unitIndexMap.clear()
        val tempList = arrayListOf<UnitItem>()
        val houseList = arrayListOf<RoomInfo>()
        val houseItemVo = buildHouseItemVo(data)
        data?.rows?.also {
            // Walks the same rows as buildHouseItemVo and passes each building's residenceName, so
            // header and room keys line up with unitPositionMap.
            for (buildingUnits in it) {
                val residenceName = buildingUnits.residenceName
                buildingUnits.unitList?.also { unitList ->
                    fillHouseItems(unitList, houseList, residenceName)
                }
            }
        }
        // Runs after the header rows are inserted, so a unit's first index usually points at its
        // header row rather than its first room.
        if (houseList.isNotEmpty()) {
            houseList.forEachIndexed { index, roomInfo ->
                val key = roomInfo.residenceName + roomInfo.buildingName + roomInfo.unitName
                // Only the first row of each key is kept, which gives the start of that unit's
                // block in the flat list.
                if (!unitIndexMap.containsKey(key)) {
                    unitIndexMap[key] = index
                }
            }
        }
        // The same key can appear for more than one unit entry. The first entry takes the
        // rightPosition and the later ones are collected and then removed from the unit list.
        if (houseItemVo.unitList.isNotEmpty()) {
            val keyList = arrayListOf<String>()
            val repeatList = arrayListOf<UnitItem>()
            houseItemVo.unitList.forEach {
                val key = it.residenceName + it.buildingName + it.unitName
                if (!keyList.contains(key)) {
                    keyList.add(key)
                    if (unitIndexMap.containsKey(key)) {
                        it.rightPosition = unitIndexMap[key]
                    }
                } else {
                    //同一单元只保留第一条
                    repeatList.add(it)
                }
            }
            if (repeatList.isNotEmpty()) {
                houseItemVo.unitList.removeAll(repeatList)
            }
        }
        houseItemVo.houseList = houseList
        return houseItemVo
    }

    /**
     * Both filter bounds must be set; if either is null the result is false. Both are converted
     * with toInt before the exact comparison.
     */
    fun isRentRangeSelected(itemVo: KeyValueVo): Boolean {
        return FilterState.minDeposit?.let { minPrice ->
            FilterState.maxDeposit?.let { maxPrice ->
                minPrice.toInt() == itemVo.startPrice && maxPrice.toInt() == itemVo.endPrice
            } ?: false
        } ?: false
    }

    /**
     * Same rule as isRentRangeSelected, applied to minFloor and maxFloor.
     */
    fun isSaleRangeSelected(itemVo: KeyValueVo): Boolean {
        return FilterState.minFloor?.let { minPrice ->
            FilterState.maxFloor?.let { maxPrice ->
                minPrice.toInt() == itemVo.startPrice && maxPrice.toInt() == itemVo.endPrice
            } ?: false
        } ?: false
    }

    /**
     * Resets the selection to the key "1" item only. Each view's tag must be a KeyValueVo, as
     * createTagViews sets it, or the cast fails.
     */
    fun refreshTagSelection(tagCache: Map<String, TextView>) {
        tagCache.entries.forEach { entry ->
            (entry.value.tag as KeyValueVo).apply {
                isSelect = entry.key == "1"
                styleTag(entry.value, this)
            }
        }
    }

    /**
     * Returns the views keyed by item key in insertion order. With duplicate keys both views are
     * added to the layout, but the map keeps only the later one.
     */
    fun createTagViews(
        tagLayout: FlowLayout,
        tags: List<KeyValueVo>,
        click: View.OnClickListener
    ): Map<String, TextView> {
        // The inflater is created from this layout's context on each call.
        val inflater = LayoutInflater.from(tagLayout.context)
        val tagMap = linkedMapOf<String, TextView>()
        // Clears earlier tags first, so calling this again replaces the tags instead of adding a
        // second copy.
        tagLayout.removeAllViews()
        tags.forEach { itemVo ->
            inflater.inflate(R.layout.item_room_state_tag2, tagLayout, false).also {
                tagLayout.addView(it)
                val mTagTv = it.findViewById<TextView>(R.id.tag_tv)
                mTagTv.tag = itemVo
                // The item is stored as the view tag so that click handlers and
                // refreshTagSelection can read it back.
                tagMap[itemVo.key] = mTagTv
                mTagTv.setOnClickListener(click)
                mTagTv.text = itemVo.value
                LogUtil.e("RoomSourceDataHandle", "addFlowLayoutTag item.value = ${itemVo.value}, itemVo isSelect = ${itemVo.isSelect}")
                styleTag(mTagTv, itemVo)
            }
        }
        return tagMap
    }

    /**
     * Changes each unit's houseList in place by inserting header rows before copying it into
     * mHouseList. Running it twice over the same data therefore adds the headers again.
     */
    fun fillHouseItems(unitList: List<UnitItem>, mHouseList: MutableList<RoomInfo>, residenceName: String?) {
        if (unitList.isNotEmpty()) {
            unitList.forEach { unitItem ->
                unitItem.houseList?.also { roomList ->
                    if (roomList.isNotEmpty()) {
                        var cacheBuild: String? = null
                        var cacheFloorName: String? = null
                        var isExistVacancy = false
                        // Maps a room's index in the original list to the header row to be placed
                        // in front of it. The LinkedHashMap keeps the indices in ascending order,
                        // which the insertion offset below depends on.
                        val heiMap = linkedMapOf<Int, RoomInfo>()
                        var index = 0
                        roomList.forEach { houseItemVo ->
                            var isAddFloorTag = false
                            // Prefers the building-level residenceName so the key matches what
                            // buildHouseItemVo stored in unitPositionMap.
                            val addressKey = (residenceName
                                ?: houseItemVo.residenceName) + houseItemVo.buildingName + houseItemVo.unitName
                            val floorKey = houseItemVo.buildingName + houseItemVo.unitName

                            // isAddFloorTag is true only on a room whose building and unit differ
                            // from the previous room's, so only the first header of each run shows
                            // the building.
                            if (cacheBuild != floorKey) {
                                cacheBuild = floorKey
                                isAddFloorTag = true
                            }
                            //第一个 spaceType 为 70 的房间前插入标签项
                            if (!isExistVacancy && houseItemVo.spaceType == 70) {
                                // At most one such header is made per unit list, because
                                // isExistVacancy stays true afterwards.
                                val cacheItemVo = RoomInfo().apply {
                                    isShowBuild = isAddFloorTag
                                    buildingName = houseItemVo.buildingName
                                    this.residenceName = residenceName ?: houseItemVo.residenceName
                                    unitName = houseItemVo.unitName
                                    groupName = houseItemVo.groupName
                                    spaceType = houseItemVo.spaceType
                                    isShowUnit = true
                                    leftPosition = unitPositionMap[addressKey]
                                    itemType = 2
                                    floorName = "${houseItemVo.buildingName}${houseItemVo.unitName} ${houseItemVo.floorName}"
                                }
                                // If the floor header below is also created for this room, it is
                                // stored under the same index and replaces this one.
                                heiMap[index] = cacheItemVo
                                isExistVacancy = true
                            }

                            // A header is added whenever the floor name changes from the previous
                            // room's, including on the first room.
                            if (cacheFloorName != houseItemVo.floorName) {
                                cacheFloorName = houseItemVo.floorName
                                val cacheItemVo = RoomInfo().apply {
                                    isShowBuild = isAddFloorTag
                                    buildingName = houseItemVo.buildingName
                                    this.residenceName = residenceName ?: houseItemVo.residenceName
                                    unitName = houseItemVo.unitName
                                    spaceType = houseItemVo.spaceType
                                    groupName = houseItemVo.groupName
                                    isShowUnit = true
                                    leftPosition = unitPositionMap[addressKey]
                                    itemType = 2
                                    floorName = "${houseItemVo.buildingName}${houseItemVo.unitName} ${houseItemVo.floorName}"
                                }
                                heiMap[index] = cacheItemVo
                            }

                            if (houseItemVo.spaceType == 70) {
                                houseItemVo.itemType = 3
                            }

                            if (houseItemVo.spaceType == 33) {
                                houseItemVo.itemType = 1
                            }
                            // Rooms and their headers carry the unit's left position, so a row can
                            // be mapped back to its unit in the unit list.
                            houseItemVo.leftPosition = unitPositionMap[addressKey]
                            index++
                        }
                        // Each earlier insertion shifts later rooms right by one, so mJ is added
                        // to the key. For example, headers for indices 0 and 3 go in at 0 and 4.
                        if (heiMap.isNotEmpty()) {
                            var mJ = 0
                            heiMap.entries.forEach { integerHeadInfoVoEntry ->
                                roomList.add(integerHeadInfoVoEntry.key + mJ, integerHeadInfoVoEntry.value)
                                mJ++
                            }
                        }
                        // The rooms are copied after the headers are in place, so the flat list
                        // keeps the header-before-room order.
                        mHouseList.addAll(roomList)
                    }

                }

            }
        }

    }

    /**
     * The colours come from whatever the item reports when this is called. refreshTagSelection
     * calls it again after changing isSelect so the view reflects the new state.
     */
    fun styleTag(tagTv: TextView, item: KeyValueVo) {
        tagTv.setTextColor(tagTv.resources.getColor(item.getTextColor()))
        tagTv.setBackgroundResource(item.getBackgroundColor())
    }
}
