package com.syvara.management.data.bean

/**
 * @description 页面跳转的url
 * */
data class NativeToBean(
    val url : String? = null
)
