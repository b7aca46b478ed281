/*
 * Describes the five tabs of a main screen and hands them to a TabRenderer, which owns the tab
 * views and the current selection. refreshTabs builds fresh tab models and binds them. selectTab
 * only takes effect after a refreshTabs, because the renderer ignores selection while it holds no
 * models. createFragments and getTabTitles return lists in the same order as buildTabData, so
 * index n of each refers to the same tab.
 */
package app.main.tabs

import androidx.fragment.app.Fragment
import app.util.StringUtils
import app.business.opportunity.BusinessOpportunityFragment
import app.business.opportunity.OpportunityFragment
import app.filter.more.RoomStateSwitchFragment
import app.home.ui.HomeFragment
import app.main.tab.SimpleFragment
import app.main.tab.params.ComponentParams
import app.main.tabs.model.MainTabDataVo
import app.me.MeFragment
import app.ui.listener.WorkOrderFragment
import app.util2.UserAuthUtil
import app.workorder.location.ui.TipDialogFragment
import com.google.android.material.tabs.TabLayout

class MainTabController(
    private val mTabLayout: TabLayout
) {

    /**
     * Holds the bound models, views and selected index between refreshTabs and selectTab calls.
     */
    private val tabRenderer = TabRenderer()

    fun refreshTabs() {
        val tabs = buildTabData()
        tabRenderer.bindTabs(mTabLayout, tabs)
    }

    fun selectTab(index: Int) {
        tabRenderer.selectTab(index)
    }



    /**
     * Returns new models on every call, so flags the renderer set on earlier models are not
     * carried over. Only the first entry starts checked, which matches the renderer's starting
     * selected index of 0.
     */
    fun buildTabData(): List<MainTabDataVo> {


        return listOf(
            MainTabDataVo(
                normalTabIconRes = R.drawable.mian_yw,
                selectTabIconRes = R.drawable.main_yw_cc,
                normalTextColor = R.color._theme_black_BEBEBE,
                selectTextColor = R.color._selectColor,
                tabTitleRes = R.string.main_tab_index,
                isCheck = true
            ),
            MainTabDataVo(
                normalTabIconRes = R.drawable.mian_room,
                selectTabIconRes = R.drawable.main_room_cc,
                normalTextColor = R.color._theme_black_BEBEBE,
                selectTextColor = R.color._selectColor,
                tabTitleRes = R.string.main_tab_room_state
            ),
            MainTabDataVo(
                normalTabIconRes = R.drawable.mian_lock,
                selectTabIconRes = R.drawable.main_lock_cc,
                normalTextColor = R.color._theme_black_BEBEBE,
                selectTextColor = R.color._selectColor,
                tabTitleRes = R.string.title_open_lock,
                isShowBadgePaint = false
            ),
            MainTabDataVo(
                normalTabIconRes = R.drawable.mian_tools,
                selectTabIconRes = R.drawable.main_tools_cc,
                normalTextColor = R.color._theme_black_BEBEBE,
                selectTextColor = R.color._selectColor,
                tabTitleRes = R.string.main_tab_tools,
                isShowBadgePaint = false
            ),
            MainTabDataVo(
                normalTabIconRes = R.drawable.mian_me,
                selectTabIconRes = R.drawable.main_me_cc,
                normalTextColor = R.color._theme_black_BEBEBE,
                selectTextColor = R.color._selectColor,
                tabTitleRes = R.string.main_tab_me
            )
        )
    }

    /**
     * The first slot depends on the user's role, checked in this order: network sale role first,
     * then isXiaoTangRole, otherwise BusinessOpportunityFragment. The other four slots are always
     * the same.
     */
    fun createFragments(params: ComponentParams?): MutableList<Fragment> {
        return mutableListOf(
            when {
                UserAuthUtil.isNetworkSaleRole() -> OpportunityFragment.newInstance(params)

                UserAuthUtil.isXiaoTangRole() -> createAuthFragment()

                else -> BusinessOpportunityFragment.newInstance(params)
            },
            RoomStateSwitchFragment.newInstance(),
            SimpleFragment.newInstance(),
            HomeFragment.newInstance(),
            MeFragment.create()
        )
    }

    fun getTabTitles(): Array<String> {
        // The index order must match buildTabData and createFragments. The else branch is never
        // reached because the array size is 5.
        return Array(5) {
            when (it) {
                0 -> getString(R.string.main_tab_index)
                1 -> getString(R.string.main_tab_room_state)
                2-> getString(R.string.title_open_lock)
                3-> getString(R.string.main_tab_tools)
                4-> getString(R.string.main_tab_me)
                else -> ""
            }
        }
    }


    /**
     * Resolves a string resource id through StringUtils.
     */
    fun getString(int: Int): String {
        return StringUtils.getResourceString(int)
    }


    /**
     * Returns WorkOrderFragment when hasPermissionSeven is true, otherwise a TipDialogFragment
     * carrying the title_not_auth string.
     */
    fun createAuthFragment(): Fragment {
        return if (UserAuthUtil.hasPermissionSeven())
            WorkOrderFragment.newInstance()
        else
            TipDialogFragment.newInstance(StringUtils.getResourceString(R.string.title_not_auth))
    }


}
