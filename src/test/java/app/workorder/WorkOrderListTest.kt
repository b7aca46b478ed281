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
        TestServer.signIn("T-wo", BackendServer.WORK_ORDERS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<WorkOrderFragment>().single()
        val lists = tab.childFragmentManager.fragments.filterIsInstance<WorkOrderListFragment>()
        return main to lists
    }

    @Test
    fun waitingAndHandledListsShowTheirOrders() {
        val (_, lists) = openLists()
        waitFor { lists.all { it.adapter.data.isNotEmpty() } }
        assertEquals(mapOf(1 to listOf("孙七"), 2 to listOf("周八")), lists.associate { it.mType to it.adapter.data.map { order -> order.rentUser } })
    }

    @Test
    fun aSelectedOrderIsHandledAndMovesToTheHandledList() {
        val (main, lists) = openLists()
        val waiting = lists.single { it.mType == 1 }
        waitFor { waiting.adapter.data.isNotEmpty() && waiting.recyclerView.childCount > 0 }
        waiting.recyclerView.getChildAt(0).findViewById<android.view.View>(R.id.cb_select).performClick()
        assertEquals("1", Regex("\\d+").find(main.findViewById<android.widget.TextView>(R.id.tv_select_number).text)!!.value)

        main.findViewById<android.view.View>(R.id.badge_text).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { TestServer.backend.workOrders.single { it["primaryKey"] == "W1" }["workOrderStatus"] == 2 }
        waitFor { lists.single { it.mType == 2 }.adapter.data.map { it.rentUser }.contains("孙七") }
        TestServer.backend.workOrders.single { it["primaryKey"] == "W1" }["workOrderStatus"] = 1
    }

    @Test
    fun theLocationPickerNarrowsTheListsToTheChosenUnit() {
        val (main, lists) = openLists()
        waitFor { lists.all { it.adapter.data.isNotEmpty() } }
        main.findViewById<android.view.View>(R.id.tv_work_order_location).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickPlace(main, "滨江公寓", "1栋", "2单元")
        val query = confirmedQuery(main, R.id.btn_confirm)
        assertEquals("滨江公寓1栋2单元", main.findViewById<TextView>(R.id.tv_work_order_location).text.toString())
        assertEquals("B1U2", query.requestUrl!!.queryParameter("unitKeyList"))
    }

    @Test
    fun aTypeChosenInTheFilterBarReachesTheListsQuery() {
        val (main, lists) = openLists()
        waitFor { lists.all { it.adapter.data.isNotEmpty() } }
        main.findViewById<android.view.View>(R.id.tv_business_sort).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        rowWithText(main.findViewById(R.id.recycler_layout_color_tag), R.id.textView, "退租").performClick()
        val query = confirmedQuery(main, R.id.tv_confirm)
        assertEquals("退租", main.findViewById<TextView>(R.id.tv_business_sort).text.toString())
        assertEquals("1", query.requestUrl!!.queryParameter("queryOrderType"))
    }

    /** Confirms a picker and returns the lists' next query. */
    private fun confirmedQuery(main: android.app.Activity, confirm: Int): okhttp3.mockwebserver.RecordedRequest {
        TestServer.forgetRequests()
        main.findViewById<android.view.View>(confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return TestServer.takeRequest("v1/xtowm/workorder/queryList")
    }
}
