/*
 * Defines integer status codes and string category tags for custom live-room messages, exposed to
 * Java under the class name LiveKt.
 */
@file:JvmName("LiveKt")

package com.syvara.management.data.bean

/*
*自定义发送消息的状态类别
* */
const val CUSTOM_TXT = 1
const val CUSTOM_JOIN = 2
const val CUSTOM_LIKE=3
const val CUSTOM_SHARE=4
const val CUSTOM_STOP_LIVE=5//直播结束
/*
* 自定义发送消息的类别
 */
const val CUSTOM_COMMENT = "liveComment"//普通评论
const val CUSTOM_LUCKY = "liveLuckyDraw"//直播抽奖
const val CUSTOM_QUESTION = "liveQuestionnaire"//直播问卷
/**
 * The end of a live has two codes: this string tag and the integer CUSTOM_STOP_LIVE.
 */
const val CUSTOM_LIVE_STOP = "liveStop"//直播结束
const val CUSTOM_ONLINE_NUM = "onlineMemberNum"//在线用户数量
const val CUSTOM_GOOD_NUM="liveRoomStatistics"//点赞数量
