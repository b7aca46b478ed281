/*
 * Turns tab models into custom TabLayout views and redraws them when the selection moves. bindTabs
 * keeps the model list and one inflated view per model. selectTab flips isCheck on those same
 * model objects and rebinds every view, so the models act as shared selection state.
 */
package app.main.tabs

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.main.tabs.model.BadgeData
import app.main.tabs.model.MainTabDataVo
import app.util2.BadgeHelper
import com.google.android.material.tabs.TabLayout

class TabRenderer  {

    private val tabViews = mutableListOf<View>()

    private var tabData: List<MainTabDataVo>? = null
    private var selectedIndex = 0

    fun bindTabs(tabLayout: TabLayout, tabs: List<MainTabDataVo>) {
        this.tabData = tabs

        val inflater = LayoutInflater.from(tabLayout.context)

        tabs.forEach { tab ->
            val view = inflateTabView(inflater, tabLayout)
            bindTabView(tab, view)
            tabViews.add(view)
            tabLayout.newTab()
        }

        // Views are attached by position to the tabs already in the layout, so tabViews needs at
        // least tabCount entries.
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.customView = tabViews[i]
        }
    }

    fun inflateTabView(inflater: LayoutInflater, layout: TabLayout): View {

        return inflater.inflate(
            R.layout.item_main_tab,
            layout,
            false
        )
    }

    /**
     * The index must lie within the bound list. For example, with 0 selected, selectTab(3) clears
     * tabs[0], checks tabs[3], redraws all views and stores 3.
     */
    fun selectTab(index: Int) {
        val tabs = tabData ?: return

        tabs[selectedIndex].isCheck = false
        tabs[index].isCheck = true

        tabs.forEachIndexed { i, tab ->
            bindTabView(tab, tabViews[i])
        }

        selectedIndex = index
    }

    fun bindTabView(tab: MainTabDataVo, view: View) {
        val icon = view.findViewById<ImageView>(R.id.icon)
        val tabTitle = view.findViewById<TextView>(R.id.tab_title)
        val tips = view.findViewById<TextView>(R.id.tipsPaint_d)
        val tipsPaint: TextView? = view.findViewById(R.id.tipsPaint)

        icon.setImageResource(
            if (tab.isCheck) tab.selectTabIconRes else tab.normalTabIconRes
        )
        tabTitle.setText(tab.tabTitleRes)

        tabTitle.context.resources.let { res ->
            tabTitle.setTextColor(
                if (tab.isCheck)
                    res.getColor(tab.selectTextColor)
                else
                    res.getColor(tab.normalTextColor)
            )
        }

        // The tipsPaint view shows only when isShowBadgePaint is true. The badge on tipsPaint_d is
        // passed the opposite flag as isShow, together with the tab's badgeNumber.
        tipsPaint!!.visibility=if (tab.isShowBadgePaint) View.VISIBLE else View.GONE


        BadgeHelper.applyBadge(BadgeData().apply { isShow = !tab.isShowBadgePaint;badgeNumber= tab.badgeNumber;  }, tips)


    }
}
