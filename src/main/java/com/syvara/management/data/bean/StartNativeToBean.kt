package com.syvara.management.data.bean

/**
 * 第一个参数 tagURL
* 第二个参数工具bean
 * **/
data class StartNativeToBean(val url: String, val data: OpenLiveBean)
