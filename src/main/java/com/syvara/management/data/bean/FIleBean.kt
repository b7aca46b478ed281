package com.syvara.management.data.bean

/**
 * 云配置上传文件成功实体类
 */
data class FIleBean(val key: String, val url: String, val fileDesc: String)
