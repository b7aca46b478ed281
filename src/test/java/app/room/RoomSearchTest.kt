/*
 * Types two room numbers in quick succession on the search screen and advances the looper 600 ms.
 * It then checks that the unit list and the room list filled, and that exactly one layout/plan
 * request reached the backend. The searchKeyword in that request's JSON body must equal the last
 * text typed.
 */
package app.room

import android.os.Looper
import android.widget.EditText
import app.filter.more.RoomSourceSearchFragment
import app.roomstate.adapter.LayerNameAdapter
import backend.TestServer
import backend.waitFor
import com.syvara.core.weight.BaseRecyclerView
import com.syvara.core.weight.BaseSwipeRefreshLayout
import com.syvara.management.R
import com.syvara.management.module.roomstate.RoomStateSearchActivity
import app.roomstate.adapter.RoomSourceLayerAdapter
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The room-number search screen: typing a number searches the house layout plan once typing stops. */
@RunWith(RobolectricTestRunner::class)
class RoomSearchTest {

    @After
    fun drain() = TestServer.drain()

    @Test
    fun aTypedNumberFindsItsRoomsByBuildingAndUnit() {
        TestServer.signIn("T-room")
        val activity = Robolectric.buildActivity(RoomStateSearchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless the search fragment is attached.
        activity.supportFragmentManager.fragments.filterIsInstance<RoomSourceSearchFragment>().single()

        val input = activity.findViewById<EditText>(R.id.fragSearchAdd)
        // Both texts are set with no time between them, so only the last should trigger a search
        // once the 600 ms pass.
        input.setText("1")
        input.setText("10")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val units = activity.findViewById<BaseRecyclerView>(R.id.mainFragDrawer).adapter as LayerNameAdapter
        val rooms = activity.findViewById<BaseSwipeRefreshLayout>(R.id.listSearch).baseRecyclerView.adapter as RoomSourceLayerAdapter
        waitFor { units.data.isNotEmpty() }
        // Unit names can repeat: the list shows two entries with the same unit name.
        assertEquals(listOf("1单元", "1单元"), units.data.map { it.unitName })
        assertEquals(listOf("101", "102", "110"), rooms.items.filter { it.primaryKey != null }.map { it.houseName })
        // One search for the last number typed.
        val plans = generateSequence { TestServer.backend.server.takeRequest(0, TimeUnit.SECONDS) }.filter { it.path!!.endsWith("layout/plan") }.toList()
        assertEquals(1, plans.size)
        // The request body is parsed as JSON to read the keyword actually sent.
        assertEquals("10", com.google.gson.JsonParser.parseString(plans[0].body.readUtf8()).asJsonObject["searchKeyword"].asString)
    }
}
