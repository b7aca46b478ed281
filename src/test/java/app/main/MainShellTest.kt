/*
 * Checks MainActivity's tab shell after TestServer.signIn. Some tests sign in again with a named
 * BackendServer profile to change the role and permissions. openMain builds the activity and idles
 * the main looper so the tab fragments are attached. pager returns the ViewPager whose currentItem
 * selects a tab, and the helpers below use index 3 for the tools HomeFragment and index 4 for
 * MeFragment. The tests cover the tab count and the web page's nativeTo messages, role state
 * restored after a simulated restart, permission gates for open-lock and work orders, tool links,
 * the project picker, logout from the Me page and switching roles.
 */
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
import backend.BackendServer
import backend.TestServer
import app.util2.AppNavigator
import com.syvara.management.webView.MyWebView
import com.syvara.management.R
import com.syvara.management.lock.fragment.OpenRoomListFragment
import com.syvara.management.module.main.MainActivity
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
        // Every test starts signed in with the default profile. Tests that need another profile
        // call signIn again before opening the activity.
        TestServer.signIn("T-main")
    }

    private fun openMain(): FragmentActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun pager(main: FragmentActivity) = main.findViewById<ViewPager>(R.id.view_pager)

    @Test
    fun fiveTabsOpportunitiesFirstAndAPagesNativeToShowsTheTabItNames() {
        val main = openMain()
        assertTrue(main.supportFragmentManager.fragments.any { it is MainTabFragment })
        val pager = pager(main)
        // The shell has five pages.
        assertEquals(5, pager.adapter!!.count)
        assertTrue(main.supportFragmentManager.fragments.any { it is BusinessOpportunityFragment })

        // openWebPage starts CommonWebActivity. The recorded intent is used to build that page for
        // real.
        AppNavigator.openWebPage("https://h5.example/activity")
        val page = Robolectric.buildActivity(CommonWebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val web = page.findViewById<MyWebView>(R.id.web_common)!!
        listOf("tool" to 3, "my" to 4, "home" to 0).forEach { (tab, index) ->
            web.send("""{"handlerName":"nativeTo","data":"{\"url\":\"$tab\"}"}""")
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(index, pager.currentItem)
            // Each nativeTo also starts MainActivity from the web page, bringing the shell back to
            // the front.
            assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun aSignedInStartRestoresTheStoredUsersMenusAndPickedRole() {
        TestServer.signIn("T-main", BackendServer.NETWORK_SALES)
        // Stores the role the way a completed login would.
        SessionStore.setRole("sale_key", false)
        // The process starts again: what login put in memory is gone, what it stored is not.
        UserAuthUtil.setRoleCodes(null)
        UserAuthUtil.initAuthMenu(null)
        UserAuthUtil.setRoleKey(null, "restart")
        val main = openMain()
        assertTrue(main.supportFragmentManager.fragments.any { it is BusinessOpportunityFragment })
        // The open-lock entry works only if the menus were restored, so reaching
        // OpenRoomListFragment proves the restore.
        main.findViewById<android.view.View>(R.id.rlayout_open_lock).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is OpenRoomListFragment })
    }

    @Test
    fun openLockNeedsItsPermission() {
        TestServer.signIn("T-main", BackendServer.COLLEAGUE)
        val refused = openMain()
        // With the COLLEAGUE profile the entry is refused with the mineError toast. With the
        // default profile the same click opens OpenRoomListFragment.
        refused.findViewById<android.view.View>(R.id.rlayout_open_lock).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast(refused.getString(R.string.mineError)))

        TestServer.signIn("T-main")
        val main = openMain()
        main.findViewById<android.view.View>(R.id.rlayout_open_lock).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is OpenRoomListFragment })
    }

    @Test
    fun workOrderRoleGetsWorkOrdersOnlyWithPermissionSeven() {
        TestServer.signIn("T-main", BackendServer.WORK_ORDERS_REFUSED)
        // Under the refused work-order profile the shell shows TipDialogFragment. Under the other
        // profile it hosts WorkOrderFragment.
        assertTrue(openMain().supportFragmentManager.fragments.any { it is TipDialogFragment })

        TestServer.signIn("T-main", BackendServer.WORK_ORDERS)
        assertTrue(openMain().supportFragmentManager.fragments.any { it is WorkOrderFragment })
    }

    private fun tools(main: FragmentActivity): HomeFragment {
        pager(main).currentItem = 3
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    @Test
    fun toolsOpenTheirLinksInTheWebContainer() {
        val main = openMain()
        // The tool list is the RecyclerView held inside BaseSwipeRefreshLayout.
        val list = tools(main).requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipe_refresh_layout_tools).baseRecyclerView as RecyclerView
        waitFor { list.childCount == 3 }
        list.getChildAt(0).performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, web.component!!.className)
        // The first of the three tools opens its path under BackendServer.H5 in the web container.
        assertEquals(BackendServer.H5 + "/tools/ranking", web.getStringExtra("webUrl"))
    }

    @Test
    fun projectPickerSwitchesOnlyWhenTheChangeIsAccepted() {
        // Presets P001 so that the refused switch below has a current project to keep.
        CurrentProject.project = SelectableProject().apply { projectKey = "P001"; projectName = "滨江公寓" }
        val main = openMain()
        val home = tools(main)
        home.requireView().findViewById<TextView>(R.id.tv_project_name).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = main.supportFragmentManager.fragments.filterIsInstance<ProjectListFragment>().single()
        val rows = picker.requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipe_refresh_layout_project).baseRecyclerView as RecyclerView
        waitFor { rows.childCount == 2 }

        // Drops the second project from the server's list while the picker still shows it, so the
        // tap on it is refused.
        val refused = TestServer.backend.projects.removeAt(1)
        rows.getChildAt(1).performClick()
        waitFor { ShadowToast.showedToast("无此项目权限") }
        // After the refusal the current project is unchanged.
        assertEquals("P001", CurrentProject.project!!.projectKey)

        // Restores the project, so the same row is now accepted and the home header shows its
        // name.
        TestServer.backend.projects.add(refused)
        rows.getChildAt(1).performClick()
        waitFor { CurrentProject.project!!.projectKey == "P002" }
        assertEquals("城西公寓", home.requireView().findViewById<TextView>(R.id.tv_project_name).text.toString())
    }

    /** The Me tab's page. */
    private fun me(main: FragmentActivity): MeFragment {
        pager(main).currentItem = 4
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
    }

    /** The Me page's menu entry of the given link type, scrolled into view. */
    private fun meEntry(me: MeFragment, linkType: Int): android.view.View {
        val menu = me.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The menu adapter is reached as BaseQuickAdapter to read its items, and the first ToolsVo
        // with the wanted linkTyp is picked.
        val position = (menu.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.indexOfFirst { (it as ToolsVo).linkTyp == linkType }
        menu.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        // Scrolls to the entry and idles so a bound view holder exists at that position.
        return menu.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun meShowsMyInfoAndLogoutReturnsToLogin() {
        val me = me(openMain())
        // Waits until the profile loaded from the server shows the user's name.
        waitFor { me.requireView().findViewById<TextView>(R.id.tv_person_name).text.toString() == "张三" }

        // Link type 3 asks for confirmation in an AlertDialog. Its positive button logs out and
        // clears the session.
        meEntry(me, 3).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !SessionStore.isLogin() }
        // The login screen is started from the application context, so the intent is read from the
        // application's shadow.
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSecondRoleIsPickedOnTheMePageAndTheAppClosesToStartInIt() {
        TestServer.signIn("T-main", BackendServer.NETWORK_SALES)
        val main = openMain()
        // Link type 6 opens the role picker, which lists both roles of the sales profile.
        meEntry(me(main), 6).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("网销", "销售"), (0 until picker.listView.count).map { picker.listView.getItemAtPosition(it).toString() })
        // Picking index 1 stores "sale_key" at once, before the confirm dialog. Confirming then
        // finishes the activity.
        shadowOf(picker.listView).performItemClick(1)
        assertEquals("sale_key", SessionStore.getRole())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
    }
}
