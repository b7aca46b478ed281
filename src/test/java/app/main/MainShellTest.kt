package app.main

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.app.AlertDialog
import app.home.ui.HomeFragment
import app.me.MeFragment
import app.tools.model.ToolsVo
import com.syvara.management.module.login.LoginActivity
import org.robolectric.shadows.ShadowDialog
import app.project.current.CurrentProject
import app.project.SelectableProject
import backend.waitFor
import com.syvara.management.data.bean.MenuListBean
import com.syvara.management.webView.CommonWebActivity
import com.syvara.core.weight.BaseSwipeRefreshLayout
import project.list.ProjectListFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.business.opportunity.BusinessOpportunityFragment
import app.main.tab.MainTabFragment
import app.ui.listener.WorkOrderFragment
import app.util2.SessionStore
import app.util2.UserAuthUtil
import app.workorder.location.ui.TipDialogFragment
import backend.TestServer
import com.syvara.management.R
import com.syvara.management.event.SwitchMainTabEvent
import com.syvara.management.lock.fragment.OpenRoomListFragment
import com.syvara.management.module.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The main tab shell as MainActivity shows it once signed in. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    @After
    fun drain() = TestServer.drain()

    @Before
    fun setUp() {
        TestServer.signIn("T-main")
        UserAuthUtil.setRoleCodes(null)
        UserAuthUtil.initAuthMenu(null)
        UserAuthUtil.allAccess = false
    }

    private fun openMain(): FragmentActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun pager(main: FragmentActivity) = main.findViewById<ViewPager>(R.id.view_pager)

    @Test
    fun fiveTabsOpportunitiesFirstAndNativeToSwitchesTab() {
        val main = openMain()
        assertTrue(main.supportFragmentManager.fragments.any { it is MainTabFragment })
        val pager = pager(main)
        assertEquals(5, pager.adapter!!.count)
        assertTrue(main.supportFragmentManager.fragments.any { it is BusinessOpportunityFragment })

        EventBus.getDefault().post(SwitchMainTabEvent(3))
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun openLockNeedsItsPermission() {
        val main = openMain()
        main.findViewById<android.view.View>(R.id.rlayout_open_lock).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast(main.getString(R.string.mineError)))

        UserAuthUtil.allAccess = true
        main.findViewById<android.view.View>(R.id.rlayout_open_lock).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is OpenRoomListFragment })
    }

    @Test
    fun workOrderRoleGetsWorkOrdersOnlyWithPermissionSeven() {
        UserAuthUtil.setRoleKey("xiao_tang_key", "test")
        assertTrue(openMain().supportFragmentManager.fragments.any { it is TipDialogFragment })

        UserAuthUtil.allAccess = true
        assertTrue(openMain().supportFragmentManager.fragments.any { it is WorkOrderFragment })
    }

    private fun tools(main: FragmentActivity): HomeFragment {
        pager(main).currentItem = 3
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    @Test
    fun toolsOpenTheirLinksInTheWebContainer() {
        UserAuthUtil.initAuthMenu(listOf(MenuListBean().apply {
            code = "rent_management_app_tools_ranking"; authCode = code; name = "排行榜"; linkUrl = "https://h5.example/ranking"
        }))
        val main = openMain()
        val list = tools(main).requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipe_refresh_layout_tools).baseRecyclerView as RecyclerView
        waitFor { list.childCount == 1 }
        list.getChildAt(0).performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, web.component!!.className)
        assertEquals("https://h5.example/ranking", web.getStringExtra("webUrl"))
    }

    @Test
    fun projectPickerSwitchesOnlyWhenTheChangeIsAccepted() {
        CurrentProject.project = SelectableProject().apply { projectKey = "P001"; projectName = "滨江公寓" }
        val main = openMain()
        val home = tools(main)
        home.requireView().findViewById<TextView>(R.id.tv_project_name).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = main.supportFragmentManager.fragments.filterIsInstance<ProjectListFragment>().single()
        val rows = picker.requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipe_refresh_layout_project).baseRecyclerView as RecyclerView
        waitFor { rows.childCount == 2 }

        val refused = TestServer.backend.projects.removeAt(1)
        rows.getChildAt(1).performClick()
        waitFor { ShadowToast.showedToast("无此项目权限") }
        assertEquals("P001", CurrentProject.project!!.projectKey)

        TestServer.backend.projects.add(refused)
        rows.getChildAt(1).performClick()
        waitFor { CurrentProject.project!!.projectKey == "P002" }
        assertEquals("城西公寓", home.requireView().findViewById<TextView>(R.id.tv_project_name).text.toString())
    }

    @Test
    fun meShowsMyInfoAndLogoutReturnsToLogin() {
        val main = openMain()
        pager(main).currentItem = 4
        shadowOf(Looper.getMainLooper()).idle()
        val me = main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
        waitFor { me.requireView().findViewById<TextView>(R.id.tv_person_name).text.toString() == "张三" }

        val menu = me.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = menu.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        val logout = adapter.data.indexOfFirst { (it as ToolsVo).linkTyp == 3 }
        menu.scrollToPosition(logout)
        shadowOf(Looper.getMainLooper()).idle()
        menu.findViewHolderForAdapterPosition(logout)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !SessionStore.isLogin() }
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
