@file:JvmName("Wait")

package backend

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import com.syvara.core.weight.BaseSwipeRefreshLayout
import com.syvara.management.R
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until the condition holds (10 s at most), then asserts it. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(done())
}

/**
 * Lets a freshly opened main screen settle: one second after start the opportunity tab re-sends the
 * cached project's change, and the switch reloads the lists, whose pull-to-refresh ignores a
 * reload asked for meanwhile.
 */
fun settle() {
    val end = System.currentTimeMillis() + 1_500
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

/** Waits until a row of the list shows the text in its view viewId, and returns that row. */
fun rowWithText(list: RecyclerView, viewId: Int, text: String): View {
    val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(viewId)?.text == text } }
    waitFor { row() != null }
    return row()!!
}

/** Picks the community, building and unit in a location picker's three lists. */
fun pickPlace(screen: Activity, community: String, building: String, unit: String) {
    listOf(R.id.recycler_layout_community to community, R.id.recycler_layout_build to building, R.id.recycler_layout_unit to unit).forEach { (list, name) ->
        rowWithText(screen.findViewById<BaseSwipeRefreshLayout>(list).baseRecyclerView, 2131296419, name).findViewById<TextView>(2131296419).performClick()
    }
}
