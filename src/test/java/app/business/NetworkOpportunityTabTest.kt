/*
 * Exercises the network-sales opportunity tab inside MainActivity against the test backend. It
 * signs in with the network-sales role, sets the current project and waits for the asynchronous
 * statistics and lists to appear. It then hands an unassigned opportunity over through the confirm
 * dialog, checks that it moves from the list with tabIndex 1 to the one with tabIndex 2 after the
 * lists reload, and finally opens and confirms the search sheet.
 */
package app.business

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import java.time.Duration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.business.opportunity.OpportunityFragment
import app.opportunity.employee.BusinessOpportunityFilterFragment
import app.opportunity.employee.NetworkBusinessFragment
import app.project.SelectableProject
import app.project.current.CurrentProject
import backend.BackendServer
import backend.TestServer
import backend.settle
import backend.waitFor
import com.syvara.management.R
import com.syvara.management.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The network sale's opportunity tab: its weekly statistics, its lists by project, the hand-over to the sales team and its search sheet. */
@RunWith(RobolectricTestRunner::class)
class NetworkOpportunityTabTest {

    @After
    fun drain() = TestServer.drain()

    @Test
    fun statisticsShowAndAnUnassignedOpportunityIsHandedOver() {
        TestServer.signIn("T-network", BackendServer.NETWORK_SALES)
        // CurrentProject is set before MainActivity starts, so the tab's first requests are made
        // for project P001.
        CurrentProject.project = SelectableProject().apply { projectKey = "P001"; projectName = "滨江公寓" }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if the tab is missing or added more than once.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<OpportunityFragment>().single()

        // The newest week first, as the current one: O3 alone in the week of 8 December 2025.
        val weeks = tab.requireView().findViewById<RecyclerView>(R.id.recycler_banner)
        // The holder at position 0 must exist too, because the texts are read from its item view
        // rather than from the adapter.
        waitFor { weeks.adapter?.itemCount == 2 && weeks.findViewHolderForAdapterPosition(0) != null }
        val current = weeks.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1", current.findViewById<TextView>(R.id.item_stat_new_count).text.toString())
        assertEquals(main.getString(R.string.string_statistics_long_title), current.findViewById<TextView>(R.id.item_stat_title).text.toString())

        val lists = tab.childFragmentManager.fragments.filterIsInstance<NetworkBusinessFragment>()
        val unassigned = lists.single { it.tabIndex == 1 }
        waitFor { unassigned.adapter.data.map { it.name } == listOf("钱九") && unassigned.recyclerView.childCount == 1 }
        settle()
        unassigned.recyclerView.getChildAt(0).findViewById<View>(R.id.customer_details).performClick()
        // Draining the looper shows the confirm dialog, whose positive button carries out the
        // hand-over.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The fragments in lists were captured before the hand-over; the same objects are checked
        // after the reload.
        val assigned = lists.single { it.tabIndex == 2 }
        // The lists reload through their pull-to-refresh, which starts after its animation delay.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); unassigned.adapter.data.isEmpty() && assigned.adapter.data.map { it.name } == listOf("钱九") }

        // The search sheet opens from the search summary and closes on confirm.
        tab.requireView().findViewById<View>(2131297216).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is added to the activity's fragment manager, not the tab's child manager, so
        // it is looked up there.
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<BusinessOpportunityFilterFragment>().single()
        sheet.requireView().findViewById<View>(R.id.text_subtitle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, sheet.isAdded)

        TestServer.backend.networkOpportunities[0].putAll(mapOf("networkTab" to 1, "showAssign" to true))
    }
}
