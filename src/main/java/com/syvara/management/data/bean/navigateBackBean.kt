package com.syvara.management.data.bean

/**
 * 返回传递参数
 */
data class navigateBackBean(
    val key: String
)
