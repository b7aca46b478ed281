/*
 * Hosts the app's main tabs in a ViewPager tied to a TabLayout, with MainTabController building
 * the tab fragments and titles and tracking the selected tab. initViews builds the controller and
 * adapter, and setupTabs joins pager, tabs and adapter. Two EventBus subscribers react on the main
 * thread, and switchTab moves the pager from outside. A separate open-lock button pushes a room
 * list on top of the tabs, but only for users with the required permission.
 */
package app.main.tab

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base2.BaseFragment
import app.main.tabs.MainTabController
import app.main.tab.params.ComponentParams
import app.sale.model.SaleSummary
import app.util2.UserAuthUtil
import app.work.adapter.OpportunityPagerAdapter
import com.syvara.management.R
import com.syvara.management.event.SwitchMainTabEvent
import com.syvara.management.lock.fragment.OpenRoomListFragment
import kotlinx.android.synthetic.main.fragment_main_tab.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainTabFragment : BaseFragment() {

    /**
     * Set only through newInstance and handed to createFragments when the tabs are built.
     */
    private var tabCallback: ComponentParams? = null


    override fun getLayoutId(): Int {
        return com.syvara.management.R.layout.fragment_main_tab
    }

    private lateinit var mMainTabHandle: MainTabController
    private lateinit var mTabFragmentTabAdapter: OpportunityPagerAdapter
    private val pageChangeListener: TabPageChangeListener = TabPageChangeListener()

    private inner class TabPageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            // Keeps the controller's tab state in step when the user swipes between pages.
            mMainTabHandle.selectTab(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    override fun onDestroy() {
        // Registration happens in initViews on every onViewCreated and is undone in onDestroyView.
        unregisterEventBusIfRegistered(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        unregisterEventBusIfRegistered(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        // The click listener is attached after initViews, so the views and tabs already exist when
        // it can fire.
        rlayout_open_lock.setOnClickListener(dispatchOpenLockClick())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventUpdateUserRole(updateArrayVo: SaleSummary) {
    }

    /**
     * A web page's nativeTo asks for one of the four main tabs (home, message, tool, my); the
     * open-lock slot at index 2 sits between them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchTab(event: SwitchMainTabEvent) {
        // For example, index 1 stays 1, index 2 becomes 3 and index 3 becomes 4, so the pager
        // never lands on the lock slot.
        view_pager.currentItem = if (event.index >= 2) event.index + 1 else event.index
    }

    /**
     * 事件分发
     */
    private fun dispatchOpenLockClick(): View.OnClickListener? {
        // ClickDelegate unwraps the nullable view before handing it to handleOpenLockClick.
        return ClickDelegate {
            handleOpenLockClick(it)
        }
    }

    /**
     * 开锁
     */
    private fun handleOpenLockClick(it: View?) {
        if (UserAuthUtil.hasPermissionFive()) {
            // If fragmentManager is null, nothing is opened and no toast is shown.
            fragmentManager?.beginTransaction()?.run {
                add(com.syvara.management.R.id.flayou_param, OpenRoomListFragment.newInstance())
                // Putting the transaction on the back stack lets Back remove the room list and
                // reveal the tabs again.
                addToBackStack(null)
                commit()
            }
        } else showToast(R.string.mineError)
    }

    /**
     * 初始化View
     */
    override fun initViews() {
        registerEventBus(this)
        mMainTabHandle = MainTabController(tab_layout)
        // The adapter is built on parentFragmentManager, not on this fragment's child manager.
        mTabFragmentTabAdapter = OpportunityPagerAdapter(parentFragmentManager)
        setupTabs()
    }

    /**
     * 设置Tab
     */
    private fun setupTabs() {
        // The fragments and titles come from the same controller, so the adapter gets them as
        // matching lists.
        val fragments = mMainTabHandle.createFragments(tabCallback)
        mTabFragmentTabAdapter.setData(fragments, mMainTabHandle.getTabTitles())
        // The TabLayout is linked to the pager before the adapter is set, so it builds its tabs
        // when the adapter arrives.
        tab_layout.setupWithViewPager(view_pager)
        // Up to three pages on each side of the current one stay alive instead of being destroyed
        // when scrolled away.
        view_pager.offscreenPageLimit = 3
        view_pager.addOnPageChangeListener(pageChangeListener)
        view_pager.adapter = mTabFragmentTabAdapter
        // This runs last, after the adapter has been attached to the pager.
        mMainTabHandle.refreshTabs()
    }

    companion object {
        /**
         * This is the only place tabCallback is set.
         */
        fun newInstance(callback: ComponentParams): MainTabFragment {
            val fragment = MainTabFragment()
            fragment.tabCallback = callback
            return fragment
        }
    }
}
