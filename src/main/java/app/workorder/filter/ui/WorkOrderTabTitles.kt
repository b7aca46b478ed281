/*
 * Keeps the tab title list and a map from tab type (1 pending, 2 handled) to tab position, so
 * titles can be rebuilt with counts as results arrive. createTabFragments must run before
 * refreshTitles so that the map holds real positions, and getTitleArray trims the titles by the
 * same two permissions. bindCountViews must run before updateStats, because the three lateinit
 * TextViews are unset until then.
 */
package app.workorder.filter.ui

import android.view.View
import android.widget.TextView
import app.util.StringUtils
import app.util2.UserAuthUtil
import app.workorder.location.ui.WorkOrderListFragment
import app.rent.workorder.HouseCountResponse
import business.listener.TabListener
import workorder.listener.WorkOrderStatsListener

/**
 * Tab title helper for work order pages.
 *
 * 中文：此类负责计算 Tab 标题并展示统计数量。
 */

class WorkOrderTabTitles {

    private val titles = mutableListOf<String>()
    /**
     * Maps the type passed to WorkOrderListFragment.newInstance to that fragment's index in the
     * list createTabFragments returns.
     */
    private val fragmentIndexMap = mutableMapOf<Int, Int>()
    private lateinit var mWxAddRateTv: TextView
    private lateinit var mRoomCountTv: TextView
    private lateinit var mBuildCountTv: TextView

    init {
        // 初始化tab 标签标题.
        getWaitTitle(0)
        getHandledTitle(0)
        // Both titles start with a zero count, so the plain title strings without a count are
        // used.
        titles.add(getWaitTitle(0))
        titles.add(getHandledTitle(0))
    }

    /**
     * Build tab fragments based on permissions.
     */
    fun createTabFragments(fragmentManager: TabListener, callback: WorkOrderStatsListener): MutableList<WorkOrderListFragment>  {
        val fragments = arrayListOf<WorkOrderListFragment>()
        if (UserAuthUtil.hasXiaoTangWaitHandle()) {
            fragmentIndexMap[1] = 0
            val itemFragment = WorkOrderListFragment.newInstance(1)
            itemFragment.totalCallback = fragmentManager
            itemFragment.resultListener = callback
            fragments.add(itemFragment)
        }
        val itemWaitFragment = WorkOrderListFragment.newInstance(2)
        itemWaitFragment.totalCallback = fragmentManager
        // 判断是否有此权利.
        if (UserAuthUtil.hasPermissionSix()) {
            // The index is the current list size: 0 if the pending fragment was skipped, otherwise
            // 1.
            fragmentIndexMap[2] = fragments.size
            fragments.add(itemWaitFragment)
        }
        return fragments
    }

    /**
     * Build current title array based on permissions.
     */
    fun getTitleArray(): Array<String> {
        // Position 1 is removed first, so removing position 0 afterwards still removes the pending
        // title. With neither permission the array ends up empty.
        if (!UserAuthUtil.hasPermissionSix() && titles.size == 2) {
            titles.removeAt(1)
        }
        if (!UserAuthUtil.hasXiaoTangWaitHandle() && titles.size > 0) {
            titles.removeAt(0)
        }
        return titles.toTypedArray()
    }

    /**
     * Build handled tab title based on count.
     */
    fun getHandledTitle(count: Int): String {
        // A count of zero uses the plain title, and any other count, negative ones included, uses
        // the placeholder format.
        return if (count == 0) {
            getString(R.string.title_over_handle)
        } else {
            getString(R.string.placeholder_over_handle, count)
        }
    }

    private fun getString(stringRes: Int): String {
        return StringUtils.getResourceString(stringRes)
    }

    private fun getString(stringRes: Int, count: Int): String {
        return StringUtils.formatResourceArgs(stringRes, count)
    }

    /**
     * Build pending tab title based on count.
     */
    fun getWaitTitle(count: Int): String {
        return if (count == 0) {
            getString(R.string.title_wait_handle)
        } else {
            getString(R.string.placeholder_wait_handle, count)
        }
    }

    /**
     * Bind statistics views from root view.
     */
    fun bindCountViews(rootView: View) {
        mBuildCountTv = rootView.findViewById(R.id.tv_build_count)
        mRoomCountTv = rootView.findViewById(R.id.tv_room_count)
        mWxAddRateTv = rootView.findViewById(R.id.tv_add_wx_count)
    }

    /**
     * Update tab title and return refreshed titles array.
     */
    fun refreshTitles(selectedTabPos: Int, totalCount: Int): Array<String> {
        // A type missing from the map falls back to index 0, and any type other than 1 or 2 leaves
        // the titles unchanged. Example: with only the handled tab, fragmentIndexMap[2] is 0, so
        // refreshTitles(2, 5) rewrites titles[0] with the handled title formatted with 5.
        val index = fragmentIndexMap[selectedTabPos] ?: 0
        when (selectedTabPos) {
            1 -> titles[index] = getWaitTitle(totalCount)
            2 -> titles[index] = getHandledTitle(totalCount)
        }
        return titles.toTypedArray()
    }

    /**
     * Update statistics views from response.
     */
    fun updateStats(houseCountResponse: HouseCountResponse?) {
        mBuildCountTv.text =
            (if (houseCountResponse == null) 0 else houseCountResponse.totalBuildingNum).toString()
        mRoomCountTv.text =
            (if (houseCountResponse == null) 0 else houseCountResponse.totalHouseNum).toString()
        mWxAddRateTv.text =
            (houseCountResponse?.weChatAddRate ?: "-")
    }
}
