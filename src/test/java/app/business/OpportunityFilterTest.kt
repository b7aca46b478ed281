/*
 * Drives the opportunity tab of a signed-in MainActivity and checks that choices made in the
 * search sheet and in the quick status panel reach the body of the next list request that
 * TestServer records. open() signs in, builds the activity and waits until the list with
 * businessType 3 holds two rows, and every test calls it first. The helpers walk the view tree by
 * predicate, open a panel by clicking a view in the activity and return the one fragment of the
 * wanted type, and set a date through the picker dialog. Each test clears recorded requests just
 * before the confirming click, so that takeRequest returns the request that click caused.
 */
package app.business

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.business.opportunity.BusinessOpportunityFragment
import app.opportunity.employee.BusinessListFragment
import app.opportunity.employee.BusinessOpportunityFilterFragment
import app.opportunity.employee.ColorTagFilterFragment
import app.roomstate.adapter.TagAdapter
import backend.TestServer
import backend.settle
import backend.waitFor
import com.syvara.management.R
import com.syvara.management.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The opportunity home tab's search sheet and quick status filter, down to the list's query. */
@RunWith(RobolectricTestRunner::class)
class OpportunityFilterTest {

    /**
     * Hands cleanup to TestServer.drain after every test in this class.
     */
    @After
    fun drain() = TestServer.drain()

    /**
     * Set by open(). Reading it before open() has run throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    private lateinit var mine: BusinessListFragment

    private fun open() {
        TestServer.signIn("T-filter")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper runs the fragment transactions posted during setup, so the tab's
        // fragments are there to be found.
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<BusinessOpportunityFragment>().single()
        // single with a predicate fails the test if no child list, or more than one, has
        // businessType 3.
        mine = tab.childFragmentManager.fragments.filterIsInstance<BusinessListFragment>().single { it.businessType == 3 }
        // Polls until the first page of two rows has loaded.
        waitFor { mine.adapter.data.size == 2 }
        settle()
    }

    /** The first view under root that matches. */
    private fun find(root: View, match: (View) -> Boolean): View? = if (match(root)) root else
        (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }

    /**
     * The !! makes a missing label fail here with NullPointerException, instead of at a later
     * click.
     */
    private fun withText(root: View, text: String) = find(root) { it is TextView && it.text.toString() == text }!!

    /** The panel that the tab's view opens. */
    private inline fun <reified T : Fragment> panel(opener: Int): View {
        // Clicks the opener in the activity, then idles so the panel's fragment is attached before
        // single() looks for it.
        main.findViewById<View>(opener).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Fails if the panel did not open or opened twice, and requireView throws if the fragment
        // has no view yet.
        return main.supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()
    }

    /** Opens a date picker by its label and confirms the day (of December 2025). */
    private fun pickDate(opener: View, day: Int) {
        opener.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click shows a dialog, so the latest dialog is the picker. DatePicker months are
        // zero-based, so the 11 passed to updateDate is December.
        val dialog = ShadowDialog.getLatestDialog()
        (find(dialog.window!!.decorView) { it is DatePicker } as DatePicker).updateDate(2025, 11, day)
        // The confirm button is looked up in the dialog, not in the activity.
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSearchSheetsPhoneChannelSortAndDatesReachTheListQuery() {
        open()
        // text_empty is the tab view that opens the search sheet. The end of the test checks that
        // it later shows the typed phone number.
        val sheet = panel<BusinessOpportunityFilterFragment>(R.id.text_empty)
        val rows = sheet.findViewById<RecyclerView>(R.id.recycler_view)
        (find(rows) { it is EditText } as EditText).setText("139")
        // The channel and sort groups come last, below the inputs.
        waitFor { rows.adapter!!.itemCount == 14 }
        // Scrolls to the last of the 14 rows so the channel and sort rows are laid out, because
        // find only sees attached child views.
        rows.scrollToPosition(13)
        shadowOf(Looper.getMainLooper()).idle()
        // Channel and sort options are picked by their visible text.
        withText(rows, "门店").performClick()
        withText(rows, "最早创建").performClick()
        // Both date openers get 7 December, so the range is a single day.
        pickDate(sheet.findViewById(R.id.text_date), 7)
        pickDate(sheet.findViewById(R.id.text_title), 7)
        // Checks the shown format: 7 December is rendered as "12-07".
        assertEquals("12-07", sheet.findViewById<TextView>(R.id.text_date).text.toString())
        // After this, takeRequest can only return the request made by the confirm click below.
        TestServer.forgetRequests()
        // text_subtitle is the sheet's confirm action.
        sheet.findViewById<View>(R.id.text_subtitle).performClick()

        // Each poll first moves the main looper's clock on by 100 ms, so that delayed posted work
        // can run. The wait ends when the list has narrowed to one row.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); mine.adapter.data.map { it.name } == listOf("王五") }
        val query = TestServer.takeRequest("v1/management/business/opportunity/list").body.readUtf8()
        // The body is matched as JSON substrings. For opportunityCreateFrom only the key's
        // presence is checked.
        assertTrue(query, query.contains("\"clientelePhone\":\"139\"") && query.contains("\"opportunitySources\":[2]") && query.contains("opportunityCreateFrom") &&
            query.contains("\"opportunitySortRule\":2"))
        assertTrue(main.findViewById<TextView>(R.id.text_empty).text.contains("139"))
        // After confirming, no search sheet fragment is still added.
        assertTrue(main.supportFragmentManager.fragments.none { it is BusinessOpportunityFilterFragment && it.isAdded })
    }

    @Test
    fun theQuickStatusFilterKeepsAllExclusiveAndSendsItsChoice() {
        open()
        // text_delivery_time opens the quick status panel.
        val panel = panel<ColorTagFilterFragment>(R.id.text_delivery_time)
        val tags = panel.findViewById<RecyclerView>(R.id.recycler_layout_color_tag)
        // Walks up from the label to the row view that is a direct child of the RecyclerView,
        // clicks that row, and idles.
        fun tap(text: String) { withText(tags, text).let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent === tags } }.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        // Lists the adapter indices whose item has isSelect set.
        fun chosen() = (tags.adapter as TagAdapter).data.indices.filter { (tags.adapter as TagAdapter).data[it].isSelect }
        waitFor { tags.childCount == 3 }
        // Picking the tags at indices 1 and 2 selects both, so they can be combined.
        tap("待认领"); tap("跟进机会")
        assertEquals(listOf(1, 2), chosen())
        // Picking the "all" tag at index 0 clears the others: [1, 2] becomes [0].
        tap(main.getString(R.string.status_all))
        assertEquals(listOf(0), chosen())
        // Picking a specific tag again clears "all": [0] becomes [2].
        tap("跟进机会")
        assertEquals(listOf(2), chosen())

        TestServer.forgetRequests()
        panel.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { main.supportFragmentManager.fragments.none { it is ColorTagFilterFragment } }
        val query = TestServer.takeRequest("v1/management/business/opportunity/list").body.readUtf8()
        // With only index 2 chosen, the request carries statusList [3].
        assertTrue(query, query.contains("\"statusList\":[3]"))
    }
}
