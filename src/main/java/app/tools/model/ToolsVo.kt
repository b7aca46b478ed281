/*
 * Holds one list row's data: a title, an icon as a resource id or URL, optional right-side text,
 * and changeable split-line and group-line flags.
 */
package app.tools.model

import app.core.fragment.model.BaseModel2

data class ToolsVo(
        val linkTyp: Int? = null,
        val leftIcon: Int? = null,
        val leftIconUrl: String? = null,
        val rightIcon: Int = R.drawable.svg_icon_blue_arrow,
        val title: String,
        val linkUrl: String? = null,
        var isShowSplitLine: Boolean = true,
        var isShowGroupLine: Boolean = false,
        var rightValue: String? = null
) : BaseModel2()
