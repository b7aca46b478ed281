package com.syvara.management.data.bean

/**
 * @description 直播状态
 * */
data class LiveStatusBean(
    val identity: Int,
    val imGroupId: String,
    val liveStatus: Int,
    val nextLiveTime: Long,
    val primaryKey: String,
    val pullUrl: String,
    val pushUrl: String,
    val liveRecordId: String,
    val activityName: String,
    val roomName: String,
    val activityAlbumKey: String,
    val liveRecordStartTime: Long,
    val appDownloadQrcodeUrl: String,
    val coverUrl: String,
    val onlineMemberNum: String,
    val liveTime: liveTime

)
