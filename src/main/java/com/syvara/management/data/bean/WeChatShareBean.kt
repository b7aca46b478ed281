package com.syvara.management.data.bean

/**
sence(场景值 0=分享好友 1=朋友圈 2=小程序)
data 1(图片类型（本地或者http、https）)
data 2(当type是http、https时必须填入)
data 3(数组格式:["标题","描述","图片","路径"])
 * **/
data class WeChatShareBean (
    val type: String,
    val sence: String,
    val data: String
)
