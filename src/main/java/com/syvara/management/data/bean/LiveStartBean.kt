package com.syvara.management.data.bean

/**
 * @description 直播返回数据
 * */
data class LiveStartBean(
    val liveRecordId: String,
    val liveRecordStartTime: Long,
)
