/*
 * Builds the ordered list of ToolsVo rows for the mine page menu, reading role checks and string
 * resources each time it is called. The first argument of each ToolsVo is an integer id, and the
 * list order, not the id, sets the display order: 1 (optional), 2, 5, 6, 4, 7, 8, 3.
 */
package h.i.b.g.c.menu

import app.tools.model.ToolsVo
import app.util2.UserAuthUtil
import app.util.StringUtils
import com.syvara.management.R
import com.syvara.management.data.bean.MenuListBean

/**
 * 我的page页的menu生成器
 */
object AboutMenuFactory {

    /**
     * 构建MenuItems
     */
    @JvmStatic
    fun buildMenuItems(hasNewVer: Boolean): List<ToolsVo> {
        val list = ArrayList<ToolsVo>()
        val menuData: MenuListBean? = UserAuthUtil.findMineAchievementMenu()
        // This row is added only when findMineAchievementMenu returns non-null and isXiaoTangRole
        // is false. Otherwise the list starts at id 2.
        if (menuData != null && !UserAuthUtil.isXiaoTangRole()) {
            list.add(ToolsVo(1, null, menuData.iconUrl, R.mipmap.require_repair, menuData.name, menuData.linkUrl, false, false))
        }

        list.add(ToolsVo(2, R.mipmap.logo_icon, title = getString(R.string.title_about_vt), isShowSplitLine = false, isShowGroupLine = false))
        // The right-hand value reflects hasNewVer. For example, true gives the v_have_new text and
        // false gives v_no_new.
        list.add(
            ToolsVo(5, R.mipmap.guide_page, title = getString(R.string.title_me_auth), isShowSplitLine = false, isShowGroupLine = false,
                rightValue = if (hasNewVer) StringUtils.getResourceString(R.string.v_have_new) else StringUtils.getResourceString(R.string.v_no_new)
            )
        )

        // isXiaoTangRole is tested first, so a user for whom both role checks pass gets the
        // limited notice.
        val str = if (UserAuthUtil.isXiaoTangRole())
            StringUtils.getResourceString(R.string.privacy_notice_limited)
        else if (UserAuthUtil.isNetworkSaleRole())
            StringUtils.getResourceString(R.string.privacy_notice_network_sale)
        else
            StringUtils.getResourceString(R.string.privacy_notice)
        list.add(ToolsVo(6, R.mipmap.ic_privacy_protocol, title = getString(R.string.title_switch_role), isShowSplitLine = false, isShowGroupLine = false, rightValue = str))
        list.add(ToolsVo(4, R.mipmap.ic_privacy_protocol, title = getString(R.string.title_setting), isShowSplitLine = false, isShowGroupLine = false))
        list.add(ToolsVo(7, R.mipmap.ic_report_machine, title = getString(R.string.title_privacy), isShowSplitLine = false, isShowGroupLine = false))
        list.add(ToolsVo(8, R.mipmap.about_icon_background, title = getString(R.string.title_cancel_account), isShowSplitLine = false, isShowGroupLine = false))
        list.add(ToolsVo(3, R.mipmap.feedback, title = getString(R.string.title_login_out), isShowSplitLine = false, isShowGroupLine = false))
        return list
    }

    /**
     * Shortens StringUtils.getResourceString for the title arguments above.
     */
    fun getString(resId: Int) = StringUtils.getResourceString(resId)
}
