package com.syvara.management.data.bean

/**
 * @description 加载url
 * */
data class LoadUrlBean(
    val url:String
)
