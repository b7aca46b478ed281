package com.syvara.management.data.bean

import java.io.Serializable

/**
 * @desc : web header bean
 */
data class WebHeadStyle(
    var title: String?,
    var isBack: Boolean = true,
    var right: MutableList<WebHeadMenuBean>? = null
) : Serializable
