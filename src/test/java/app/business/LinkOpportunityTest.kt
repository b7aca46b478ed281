/*
 * Drives LinkBusinessActivity against the test backend and checks, through the backend's record of
 * room links, which opportunities a commit attached to a room. open signs in, starts the activity
 * with a title extra and an optional room key, and drains the main looper so startup requests run.
 */
package app.business

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.opportunity.employee.BusinessEmployeeSearchFragment
import backend.TestServer
import backend.waitFor
import com.syvara.management.R
import com.syvara.management.module.work.LinkBusinessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Linking opportunities to a room: one picked from the search panel, or all of them. */
@RunWith(RobolectricTestRunner::class)
class LinkOpportunityTest {

    @After
    fun drain() = TestServer.drain()

    /**
     * A null key leaves the key extra out entirely, which is how the second test checks that the
     * screen finishes when no room is given.
     */
    private fun open(key: String?): LinkBusinessActivity {
        TestServer.signIn("T-link")
        val intent = Intent().putExtra("name", "1栋101").apply { if (key != null) putExtra("key", key) }
        val activity = Robolectric.buildActivity(LinkBusinessActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aPickedOpportunityIsLinkedToTheRoom() {
        val activity = open("H101")
        assertEquals("1栋101", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Nothing picked: a warning, no request.
        activity.findViewById<android.view.View>(R.id.commitButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.msg_select_business_please), ShadowToast.getTextOfLatestToast())

        activity.findViewById<TextView>(R.id.tvFragment02Init).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = activity.supportFragmentManager.fragments.filterIsInstance<BusinessEmployeeSearchFragment>().single()
        val list = search.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_employee)
        // The search results arrive asynchronously; both the adapter's count and the laid-out
        // child count must reach 3 before a row can be clicked.
        waitFor { list.adapter!!.itemCount == 3 && list.childCount == 3 }
        // The second row is picked; the expected field text and the backend link O2 both tie to
        // that row's opportunity.
        list.getChildAt(1).performClick()
        search.requireView().findViewById<android.view.View>(R.id.card_view_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("王五13900000002", activity.findViewById<TextView>(R.id.tvFragment02Init).text.toString())

        activity.findViewById<android.view.View>(R.id.commitButton).performClick()
        waitFor { TestServer.backend.roomOpportunities["H101"] == listOf("O2") }
    }

    @Test
    fun allLinksEveryOpportunityAndNoRoomClosesTheScreen() {
        val activity = open("H102")
        // Choosing the all-opportunities radio button hides the single-pick field, and a commit
        // then links all three opportunities, in order.
        activity.findViewById<android.widget.RadioButton>(R.id.clRadioGroup00).performClick()
        assertEquals(android.view.View.GONE, activity.findViewById<TextView>(R.id.tvFragment02Init).visibility)
        activity.findViewById<android.view.View>(R.id.commitButton).performClick()
        waitFor { TestServer.backend.roomOpportunities["H102"] == listOf("O1", "O2", "O3") }

        assertTrue(open(null).isFinishing)
    }
}
