package com.syvara.management.data.bean

/**
 * 直播点赞数
 */
data class LiveCountBean(val num: Long)
