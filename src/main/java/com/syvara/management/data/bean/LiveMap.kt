package com.syvara.management.data.bean

/**
 * 点赞数的实体类
 */
data class LiveMap(
    val bizId: String,
    val bizType: String,
    val categoryId: String,
    val createTime: Long,
    val createUser: String,
    val liveRoomId: String,
    val liveTimeId: String,
    val primaryKey: String,
    val status: Int,
    val updateTime: Long,
    val updateUser: String
)
