package app.room

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import app.roomstate.adapter.RoomSourceLayerAdapter
import app.util.KeyValueStore
import app.util2.UserAuthUtil
import backend.TestServer
import backend.waitFor
import com.syvara.core.weight.BaseRecyclerView
import com.syvara.management.R
import com.syvara.management.data.bean.MenuListBean
import com.syvara.management.module.main.MainActivity
import com.syvara.management.webView.CommonWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The house room-state board on the main screen's room-state tab. */
@RunWith(RobolectricTestRunner::class)
class HouseBoardTest {

    @Test
    fun theBoardShowsTheProjectsRoomsAndARoomOpensItsDetail() {
        TestServer.signIn("T-board")
        UserAuthUtil.setRoleCodes(null)
        UserAuthUtil.allAccess = false
        UserAuthUtil.initAuthMenu(listOf(MenuListBean().apply {
            code = "rent_management_app_house_detail"; authCode = code; name = "房间详情"; linkUrl = "https://h5.example/house/{key}"
        }))
        KeyValueStore.getDefault().putBool("room_state_type", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()

        val list = main.findViewById<BaseRecyclerView>(R.id.recycler_room_source)
        val rooms = list.adapter as RoomSourceLayerAdapter
        waitFor { rooms.items.count { it.primaryKey != null } == 4 && list.childCount > 0 }
        assertEquals(listOf("101", "102", "201", "110"), rooms.items.filter { it.primaryKey != null }.map { it.houseName })

        val first = rooms.items.indexOfFirst { it.primaryKey == "H101" }
        list.scrollToPosition(first)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(first)!!.itemView.performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, detail.component!!.className)
        assertTrue(detail.getStringExtra("webUrl")!!.contains("H101"))
    }
}
