/*
 * Signs in as the work-order role so the main screen shows the work-order tab first. The tab's two
 * WorkOrderListFragments are then read from its child fragment manager. Lists are keyed by mType,
 * 1 for waiting and 2 for handled, and compared by the renters of their orders. Tests handle a
 * selected order through the confirm dialog, narrow both lists with the location picker, and
 * narrow them with the type and status filter bars. Each filter test waits until both lists hold
 * the expected renters. Because the backend object is shared across the whole run, the handling
 * test restores the order it changed.
 */
package app.workorder

import android.os.Looper
import app.ui.listener.WorkOrderFragment
import app.workorder.location.ui.WorkOrderListFragment
import backend.BackendServer
import backend.TestServer
import backend.pickPlace
import backend.rowWithText
import backend.waitFor
import com.syvara.management.R
import com.syvara.management.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The work-order tab's two lists, as the main screen shows them first for the work-order role. */
@RunWith(RobolectricTestRunner::class)
class WorkOrderListTest {

    @After
    fun drain() = TestServer.drain()

    /** The main screen for the work-order role, and its tab's two lists. */
    private fun openLists(): Pair<MainActivity, List<WorkOrderListFragment>> {
        // The WORK_ORDERS phone signs in as the user whose role puts the work-order tab first.
        TestServer.signIn("T-wo", BackendServer.WORK_ORDERS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The work-order tab sits directly in the activity's fragment manager. single() fails if
        // it is missing.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<WorkOrderFragment>().single()
        val lists = tab.childFragmentManager.fragments.filterIsInstance<WorkOrderListFragment>()
        return main to lists
    }

    /** The renters of each list's orders, by status. */
    private fun renters(lists: List<WorkOrderListFragment>) = lists.associate { it.mType to it.adapter.data.map { order -> order.rentUser } }

    @Test
    fun waitingAndHandledListsShowTheirOrders() {
        val (_, lists) = openLists()
        waitFor { lists.all { it.adapter.data.isNotEmpty() } }
        // Waiting orders belong to two renters and handled orders to one, each list in adapter
        // order.
        assertEquals(mapOf(1 to listOf("孙七", "郑十"), 2 to listOf("周八")), renters(lists))
    }

    @Test
    fun aSelectedOrderIsHandledAndMovesToTheHandledList() {
        val (main, lists) = openLists()
        val waiting = lists.single { it.mType == 1 }
        // Needs a laid-out row as well as data, since the first child row's check box is clicked.
        waitFor { waiting.adapter.data.isNotEmpty() && waiting.recyclerView.childCount > 0 }
        waiting.recyclerView.getChildAt(0).findViewById<android.view.View>(R.id.cb_select).performClick()
        // The label holds other text around the count, so the first run of digits is taken. One
        // selected order gives "1".
        assertEquals("1", Regex("\\d+").find(main.findViewById<android.widget.TextView>(R.id.tv_select_number).text)!!.value)

        main.findViewById<android.view.View>(R.id.badge_text).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // The backend's own record must now have status 2.
        waitFor { TestServer.backend.workOrders.single { it["primaryKey"] == "W1" }["workOrderStatus"] == 2 }
        waitFor { lists.single { it.mType == 2 }.adapter.data.map { it.rentUser }.contains("孙七") }
        // The moved order carries the handler name the backend returned.
        assertEquals("赵敏", lists.single { it.mType == 2 }.adapter.data.single { it.rentUser == "孙七" }.handleUser)
        // TestServer.backend lives for the whole run, so the order is put back to waiting for
        // later tests.
        TestServer.backend.workOrders.single { it["primaryKey"] == "W1" }["workOrderStatus"] = 1
    }

    @Test
    fun theLocationPickerNarrowsTheListsToTheChosenUnit() {
        val (main, lists) = openLists()
        waitFor { lists.all { it.adapter.data.isNotEmpty() } }
        main.findViewById<android.view.View>(R.id.tv_work_order_location).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickPlace(main, "滨江公寓", "1栋", "2单元")
        main.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The location label joins the project, building and unit names with no separator.
        assertEquals("滨江公寓1栋2单元", main.findViewById<TextView>(R.id.tv_work_order_location).text.toString())
        // Only one waiting order lies in the chosen unit, and no handled order does.
        waitFor { renters(lists) == mapOf(1 to listOf("郑十"), 2 to emptyList()) }
    }

    /** Chooses a tag in the picker that a filter bar opens: the bar names it and the lists show the given renters. */
    private fun chooseInFilterBar(bar: Int, tag: String, shown: Map<Int, List<String>>) {
        val (main, lists) = openLists()
        waitFor { lists.all { it.adapter.data.isNotEmpty() } }
        main.findViewById<android.view.View>(bar).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tag row is found in the color-tag list by its textView, then tv_confirm applies it.
        rowWithText(main.findViewById(R.id.recycler_layout_color_tag), R.id.textView, tag).performClick()
        main.findViewById<android.view.View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The filter-bar button shows the chosen tag's text.
        assertEquals(tag, main.findViewById<TextView>(bar).text.toString())
        waitFor { renters(lists) == shown }
    }

    /**
     * Choosing this type keeps one waiting order and leaves the handled list unchanged.
     */
    @Test
    fun aTypeChosenInTheFilterBarNarrowsTheLists() = chooseInFilterBar(R.id.tv_business_sort, "退租", mapOf(1 to listOf("孙七"), 2 to listOf("周八")))

    /**
     * Choosing the handled status empties the waiting list and keeps the handled order.
     */
    @Test
    fun aStatusChosenInTheFilterBarNarrowsTheLists() = chooseInFilterBar(R.id.tv_business_state, "已处理", mapOf(1 to emptyList(), 2 to listOf("周八")))
}
