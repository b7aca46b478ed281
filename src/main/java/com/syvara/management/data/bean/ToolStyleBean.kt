/*
 * Style options for a title bar; every field has a default, so callers override only what they
 * need; isBack and titleColor remain mutable.
 */
package com.syvara.management.data.bean

data class ToolStyleBean(
    //是否显示返回按钮
    var isBack: Boolean = true,

    //是否设置透明
    val isTransparent: Boolean = true,

    //左侧文字颜色
    var titleColor: String? = null,

    //右侧文字
    val right: String? = null,

    //右侧文字颜色
    val rightColor: String? = null,

    //背景色
    val backgroundColor: String? = null,

    //左侧文字
    val left: String? = null

)
