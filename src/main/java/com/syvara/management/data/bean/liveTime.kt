package com.syvara.management.data.bean

/**
 * 观看直播传过来的数据
 * @param amount 可用余额(余额)
 * @param createTime 发布时间
 * @param createUser 发布人
 * @param coverUrl 封面URL
 * @param description 描述
 * @param endTime 结束时间
 * @param isPaid 是否付费,1:是，0:否
 * @param liveMapList 直播下用户的数据
 * @param liveRoomId 直播间
 * @param liveStatus 直播状态 0-禁播；1-直播中
 * @param pointsType 积分类型:CREDIT 积分;DIS_MY 我的权益
 * @param pointsValue 积分值，不为空为强制积分浏览，为空为免费浏览
 * @param primaryKey 自身id
 * @param recordTaskId 录屏任务Id
 * @param startTime 开始时间
 * @param status 状态:-10:已删除;10:已上架;-20已下架;0草稿
 * @param subscriptionNumber 订阅次数(热度)
 * @param title 标题
 * @param updateTime 更新时间
 * @param updateUser 更新人
 * @param videoUrl 视频URL
 */
data class liveTime(
    val amount: Any,
    val coverUrl: String,
    val createTime: Long,
    val createUser: String,
    val description: String,
    val endTime: Any,
    val isPaid: Int,
    val liveMapList: List<LiveMap>,
    val liveRoomId: String,
    val liveStatus: Int,
    val pointsType: Any,
    val pointsValue: Any,
    val primaryKey: String,
    val recordTaskId: Any,
    val startTime: Long,
    val status: Int,
    val subscriptionNumber: Int,
    val title: String,
    val updateTime: Long,
    val updateUser: String,
    val videoUrl: Any
)
