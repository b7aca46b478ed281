/*
 * Keeps two in-memory caches of unit and room lists keyed by project key, one filled by
 * putBusinessRoomState and one by putRoomState, with every public method synchronized on the
 * object. The put methods stamp cacheTime when storing. The get methods return an entry straight
 * away when given a key; with no key they look up the current project's entry and hide it once
 * isExpired() is true. The search methods copy the current project's entry into a new
 * UnitListCache that holds only matching buildings and their rooms. They renumber the links so
 * that each building's rightPosition and each room's leftPosition point into the new lists.
 */
package app.util2

import app.housing.filter.RoomInfo
import app.housing.filter.UnitItem
import app.housing.filter.UnitListCache
import app.project.current.CurrentProject
import app.log.LogUtil

/**
 * 房间状态
 *
 */
object RoomStateCacheUtil {
    /** Callers reach the object as `instance`. */
    val instance get() = this

    /**
     * Ordinary cache, at most one UnitListCache per projectKey; a later put for the same key
     * replaces the earlier one.
     */
    private val roomStates =
        mutableMapOf<String, UnitListCache>()
    /**
     * Business cache with the same one-entry-per-projectKey rule, written only by
     * putBusinessRoomState.
     */
    private val businessRoomStates =
        mutableMapOf<String, UnitListCache>()

    /**
     * 更新中介的房屋状态
     */
    @Synchronized
    fun putBusinessRoomState(projectKey: String, roomState: UnitListCache) {
        LogUtil.log("RoomStateCacheUtil", "updateBusinessRoomState projectKey = ${projectKey}")
        if (businessRoomStates.containsKey(projectKey)) {
            businessRoomStates.remove(projectKey)
        }
        // The stamp is taken at store time, so the no-key getters measure expiry from the latest
        // put, not from when the data was fetched.
        roomState.cacheTime = System.currentTimeMillis()
        businessRoomStates[projectKey] = roomState
    }

    /**
     * 更新普通的房屋状态
     */
    @Synchronized
    fun putRoomState(projectKey: String, roomState: UnitListCache) {
        LogUtil.log("RoomStateCacheUtil", "updateRoomState projectKey = $projectKey")
        if (roomStates.containsKey(projectKey)) {
            roomStates.remove(projectKey)
        }
        roomState.cacheTime = System.currentTimeMillis()
        roomStates[projectKey] = roomState
    }

    /**
     * 获取经纪人的房屋状态
     * 指定projectKey时直接返回缓存，否则取当前项目未过期的缓存
     */
    @Synchronized
    fun getBusinessRoomState(projectKey: String? = null): UnitListCache? {
        // With an explicit key, expiry is not checked, so an expired entry is still returned.
        if (projectKey != null) {
            return businessRoomStates[projectKey]
        }
        // With no current project, or a project whose key is null, the result is null.
        val key = CurrentProject.project?.projectKey ?: return null
        val rs = businessRoomStates[key]
        // A missing entry makes rs?.isExpired() null, which is not true, so the else branch
        // returns rs, which is null.
        return if (rs?.isExpired() == true) {
            null
        } else {
            rs
        }
    }

    /**
     * 获取普通的房屋状态
     * 指定projectKey时直接返回缓存，否则取当前项目未过期的缓存
     */
    @Synchronized
    fun getRoomState(projectKey: String? = null): UnitListCache? {
        if (projectKey != null) {
            return roomStates[projectKey]
        }
        val key = CurrentProject.project?.projectKey ?: return null
        val rs = roomStates[key]
        return if (rs?.isExpired() == true) {
            null
        } else {
            rs
        }
    }

    /**
     * 按楼栋名称筛选，关键字以空格分隔时，第一段筛选楼栋，最后一段筛选房屋名称
     *
     * 找到楼栋之后，还要从houseList中把相对应的房屋选出来
     */
    @Synchronized
    fun searchRoomState(keyWord: String): UnitListCache? {
        // The source is the current project's unexpired entry from getBusinessRoomState(); without
        // one the search returns null rather than an empty result.
        val oldCache = getBusinessRoomState() ?: return null
        // Buildings are read from this copy, while rooms are read from oldCache.houseList.
        val oldRoomState = UnitListCache(oldCache)
        val newRoomState = UnitListCache()
        val newUnitList = mutableListOf<UnitItem>()
        val newHouseList = mutableListOf<RoomInfo>()
        newRoomState.unitList = newUnitList
        newRoomState.houseList = newHouseList

        // 判断 是否是2级筛选……
        val keyWords = keyWord.split(" ")
        // Splitting on single spaces: "A 101" gives word1 "A" and word2 "101"; "A B 101" ignores
        // "B"; "A" gives word2 null; "A " gives word2 "", which every house name contains; an
        // empty keyword gives word1 "", which matches every building.
        val word1: String
        val word2: String?
        if (keyWords.size >= 2) {
            word1 = keyWords.first()
            word2 = keyWords.last()
        } else {
            word1 = keyWord
            word2 = null
        }
        // 根据word1筛选
        oldRoomState.unitList?.forEachIndexed { index, unitItem ->
            if (unitItem?.buildingName?.startsWith(word1, true) == true) {
                val newUnitItem = UnitItem(unitItem)
                // rightPosition is the offset of this building's first room in the new house list.
                // If the first match contributes 3 rooms, the second match gets 3.
                newUnitItem.rightPosition = newHouseList.size
                newUnitList.add(newUnitItem)
                // 动态修改 房屋的leftPosition
                val newHouseItems = copyHousesMatching(index, newUnitList.size - 1, word2, oldCache.houseList)
                // Rooms whose leftPosition equals the old building index are copied, and their
                // leftPosition is rewritten to the building's new index, newUnitList.size - 1.
                newHouseList.addAll(newHouseItems)
            }
        }
        // If nothing matches, the result has empty lists rather than being null.
        return newRoomState
    }

    /**
     * Works the same way as searchRoomState, but its source is the current project's unexpired
     * entry from getRoomState().
     */
    @Synchronized
    fun searchBusinessRoomState(keyWord: String): UnitListCache? {
        val oldCache = getRoomState() ?: return null
        val oldRoomState = UnitListCache(oldCache)
        val newRoomState = UnitListCache()
        val newUnitList = mutableListOf<UnitItem>()
        val newHouseList = mutableListOf<RoomInfo>()
        newRoomState.unitList = newUnitList
        newRoomState.houseList = newHouseList

        // 判断 是否是2级筛选……
        val keyWords = keyWord.split(" ")
        val word1: String
        val word2: String?
        if (keyWords.size >= 2) {
            word1 = keyWords.first()
            word2 = keyWords.last()
        } else {
            word1 = keyWord
            word2 = null
        }
        // 根据word1筛选
        oldRoomState.unitList?.forEachIndexed { index, unitItem ->
            if (unitItem?.buildingName?.startsWith(word1, true) == true) {
                val newUnitItem = UnitItem(unitItem)
                newUnitItem.rightPosition = newHouseList.size
                newUnitList.add(newUnitItem)
                // 动态修改 房屋的leftPosition
                val newHouseItems =
                    copyHousesMatching(index, newUnitList.size - 1, word2, oldCache.houseList)
                newHouseList.addAll(newHouseItems)
            }
        }
        return newRoomState
    }


    /**
     * leftPosition：表示记录房屋对应左边的哪个楼栋。
     * 获取楼栋之下的房屋
     *
     * @param oldLeftPosition 楼栋在原列表中的角标
     * @param newLeftPosition 楼栋在新列表中的角标
     */
    private fun copyHousesMatching(
        oldLeftPosition: Int,
        newLeftPosition: Int,
        word2: String?,
        oldHouseList: List<RoomInfo>
    ): List<RoomInfo> {
        // The full old room list is scanned once for each matched building.
        val newHouseList = mutableListOf<RoomInfo>() // 最终要获取的房屋
        if (oldHouseList.isNotEmpty()) {
            for (oldRoom in oldHouseList) {
                val oldPosition = oldRoom.leftPosition
                // Rooms with a null leftPosition belong to no building and are skipped.
                if (oldPosition != null) {
                    // 找到具体的楼栋,一个楼栋下，可能有多个
                    if (oldPosition == oldLeftPosition) {
                        var needPut: Boolean = true
                        // word2不为空，并且是房屋，那么就判断下
                        if (word2 != null && oldRoom.getItemType() == 1) {
                            needPut = oldRoom.houseName?.contains(word2) ?: false
                        }

                        if (needPut) {
                            // The room is copied so that changing leftPosition leaves the cached
                            // RoomInfo untouched.
                            val newRoom = RoomInfo(oldRoom)
                            newRoom.leftPosition = newLeftPosition
                            newHouseList.add(newRoom)
                        }

                    }
                }
            }
        }
        return newHouseList
    }
}
