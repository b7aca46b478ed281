package com.syvara.management.data.bean

/**
 * 直播间自定义消息
 */
data class LiveCustomMessage(
    val userName:String,
    val type:Int,
    val content:String="",
    val luckyDrawId:String="",
    val questionnaireId:String="",
    val liveRoomId:String="",
    val liveRecordId:String="",
    val liveTimeId:String="",
    val userAvatar:String="",
    val messageType:String="",
    val onlineMemberNum:String="1",//在线人数
    val goodNum:Int=1//点赞数
)
