/*
 * Serializable bundle of live-room identifiers; targetType and bizType default to live_record and
 * live_room.
 */
package com.syvara.management.data.bean

import java.io.Serializable

data class LiveParams(
    val bizId: String,
    val targetId: String,
    val behaviorId: String,
    val targetCategoryId: String?,
    val targetType: String = "live_record",
    val bizType: String = "live_room",
) : Serializable
