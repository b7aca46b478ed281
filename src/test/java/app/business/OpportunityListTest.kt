/*
 * Checks the opportunity tab's list fragments against TestServer's backend records: the rows of
 * the own list and a row click, receiving and allocating a pool entry, and transferring an own
 * entry to another salesperson. Lists are found among the tab's child fragments by businessType: 3
 * for the own list, 1 for the pool list in these tests. Each test waits for loaded, laid-out rows
 * before it clicks anything. Actions open a panel in the activity, submit through card_view_submit
 * and confirm an AlertDialog. The test then polls TestServer.backend.opportunities until the
 * record changes, and at the end writes the changed fields of that shared record back by hand.
 */
package app.business

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.business.opportunity.BusinessOpportunityFragment
import app.opportunity.employee.BusinessListFragment
import backend.TestServer
import backend.rowWithText
import backend.waitFor
import com.syvara.management.R
import com.syvara.management.module.main.MainActivity
import com.syvara.management.webView.CommonWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The opportunity home tab's own list, as the main screen shows it first for the sales role. */
@RunWith(RobolectricTestRunner::class)
class OpportunityListTest {

    @After
    fun drain() = TestServer.drain()

    @Test
    fun myListShowsItsOpportunitiesAndARowOpensItsDetail() {
        TestServer.signIn("T-opp")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<BusinessOpportunityFragment>().single()
        val mine = tab.childFragmentManager.fragments.filterIsInstance<BusinessListFragment>().single { it.businessType == 3 }
        // Waits for both the data and at least one bound child view, so getChildAt(0) below
        // exists.
        waitFor { mine.adapter.data.size == 2 && mine.recyclerView.childCount > 0 }
        assertEquals(listOf("李四", "王五"), mine.adapter.data.map { it.name })
        // The first child view shows the first adapter row's name.
        assertEquals("李四", mine.recyclerView.getChildAt(0).findViewById<TextView>(R.id.customer_name_tv).text.toString())

        mine.recyclerView.getChildAt(0).performClick()
        // The row click starts an activity. Robolectric records its intent instead of launching
        // it.
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, detail.component!!.className)
        // The detail page URL carries the row's key, O1.
        assertTrue(detail.getStringExtra("webUrl")!!.contains("O1"))
    }

    /** The main screen with the sales role's tabs, all of them allowed, and the list of the given type once loaded. */
    private fun openList(type: Int): Pair<MainActivity, BusinessListFragment> {
        TestServer.signIn("T-opp")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<BusinessOpportunityFragment>().single()
        val list = tab.childFragmentManager.fragments.filterIsInstance<BusinessListFragment>().single { it.businessType == type }
        waitFor { list.adapter.data.isNotEmpty() && list.recyclerView.childCount > 0 }
        return main to list
    }

    private fun confirm() {
        // Idles so the dialog that submit shows is the latest one, then presses its positive
        // button.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun anOpportunityOfThePoolIsReceived() {
        val (main, all) = openList(1)
        assertEquals("赵六", all.adapter.data[0].name)

        // receive_ipt on the first pool row opens a panel with the card_view_submit button.
        all.recyclerView.getChildAt(0).findViewById<View>(R.id.receive_ipt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.card_view_submit).performClick()
        confirm()
        // The record's tab value changes from its starting value to 1 once the server has accepted
        // the receive.
        waitFor { TestServer.backend.opportunities.single { it["opportunityKey"] == "O3" }["tab"] == 1 }
        // The panel closes after success, so its submit view is gone.
        waitFor { main.findViewById<View>(R.id.card_view_submit) == null }
        // Writes O3's tab and status back to the values used for the assignment below.
        TestServer.backend.opportunities.single { it["opportunityKey"] == "O3" }.putAll(mapOf("tab" to 3, "opportunityStatus" to 1))
    }

    @Test
    fun anOpportunityOfThePoolIsAllocatedToAStaffMember() {
        val (main, all) = openList(1)
        all.recyclerView.getChildAt(0).findViewById<View>(R.id.reassignment_ipt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Nobody picked: a tip, no dialog.
        main.findViewById<View>(R.id.card_view_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(main.getString(R.string.employee_select_tip), ShadowToast.getTextOfLatestToast())

        // Picks the row of recycler_employee whose tv_employeeName shows the given name.
        rowWithText(main.findViewById(R.id.recycler_employee), R.id.tv_employeeName, "李雷").performClick()
        main.findViewById<View>(R.id.card_view_submit).performClick()
        confirm()
        // o3 is the live backend map, so the polls below see changes the server writes into it.
        val o3 = TestServer.backend.opportunities.single { it["opportunityKey"] == "O3" }
        waitFor { o3["employeeName"] == "李雷" && o3["tab"] == 2 }
        waitFor { main.findViewById<View>(R.id.recycler_employee) == null }
        o3.putAll(mapOf("tab" to 3, "opportunityStatus" to 1))
    }

    @Test
    fun myOpportunityIsTransferredToAnotherSalespersonFoundByName() {
        val (main, mine) = openList(3)
        // customer_details on the first own row opens the transfer panel.
        mine.recyclerView.getChildAt(0).findViewById<View>(R.id.customer_details).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<RecyclerView>(R.id.recycler_employee)
        // Looks up the name while the search field is still empty, before any filtering.
        rowWithText(list, R.id.tv_clienteleName, "李雷")
        main.findViewById<EditText>(R.id.edt_search_business).setText("孙")
        // A search text that matches no staff name empties the list.
        waitFor { list.childCount == 0 }
        // A matching part of the name brings the row back, and it is then clicked.
        main.findViewById<EditText>(R.id.edt_search_business).setText("雷")
        rowWithText(list, R.id.tv_clienteleName, "李雷").performClick()
        main.findViewById<View>(R.id.card_view_submit).performClick()
        confirm()
        val o1 = TestServer.backend.opportunities.single { it["opportunityKey"] == "O1" }
        waitFor { o1["employeeName"] == "李雷" && o1["tab"] == 2 }
        // Writes O1's tab value back after the transfer.
        o1["tab"] = 1
    }
}
