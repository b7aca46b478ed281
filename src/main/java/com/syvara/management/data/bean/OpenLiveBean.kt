/*
 * Bundles two non-null string ids, liveTimeId and liveRoomId, as one value object.
 */
package com.syvara.management.data.bean

data class OpenLiveBean(
    val liveTimeId: String,
    val liveRoomId: String
)
