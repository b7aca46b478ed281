package app.workorder

import android.os.Looper
import app.ui.listener.WorkOrderFragment
import app.util2.UserAuthUtil
import app.workorder.location.ui.WorkOrderListFragment
import backend.TestServer
import backend.waitFor
import com.syvara.management.data.bean.MenuListBean
import com.syvara.management.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The work-order tab's two lists, as the main screen shows them first for the work-order role. */
@RunWith(RobolectricTestRunner::class)
class WorkOrderListTest {

    @Test
    fun waitingAndHandledListsShowTheirOrders() {
        TestServer.signIn("T-wo")
        UserAuthUtil.initAuthMenu(listOf(MenuListBean().apply { code = "rent_management_xiao_tang_wait_handle"; authCode = code; name = "待处理" }))
        UserAuthUtil.setRoleKey("xiao_tang_key", "test")
        UserAuthUtil.allAccess = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<WorkOrderFragment>().single()
        val lists = tab.childFragmentManager.fragments.filterIsInstance<WorkOrderListFragment>()
        waitFor { lists.all { it.adapter.data.isNotEmpty() } }
        assertEquals(mapOf(1 to listOf("孙七"), 2 to listOf("周八")), lists.associate { it.mType to it.adapter.data.map { order -> order.rentUser } })
    }
}
