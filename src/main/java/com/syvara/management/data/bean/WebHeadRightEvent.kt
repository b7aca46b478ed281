package com.syvara.management.data.bean

/**
 * @desc : 标题，点击事件bean
 */
data class WebHeadRightEvent(
    var name: String?,
    var params: String?
)
