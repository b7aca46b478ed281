/*
 * Holds one main tab's resource ids for the normal and selected icon, text colour and title, plus
 * a mutable selection flag, badge flag and badge count.
 */
package app.main.tabs.model

import app.core.fragment.model.BaseModel2

data class MainTabDataVo(

    var isCheck: Boolean = false,// 选中的tab
    var isShowBadgePaint: Boolean = false,

    val normalTabIconRes: Int,
    val selectTabIconRes: Int,

    val normalTextColor: Int,
    val selectTextColor: Int,
    val param: String? = null,
    val name: String = "",
    val tabTitleRes: Int,

    var badgeNumber: Int=0

): BaseModel2(){

}
