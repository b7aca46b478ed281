package app.business

import android.os.Looper
import android.widget.TextView
import app.business.opportunity.BusinessOpportunityFragment
import app.opportunity.employee.BusinessListFragment
import app.util2.UserAuthUtil
import backend.TestServer
import backend.waitFor
import com.syvara.management.R
import com.syvara.management.data.bean.MenuListBean
import com.syvara.management.module.main.MainActivity
import com.syvara.management.webView.CommonWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The opportunity home tab's own list, as the main screen shows it first for the sales role. */
@RunWith(RobolectricTestRunner::class)
class OpportunityListTest {

    @Test
    fun myListShowsItsOpportunitiesAndARowOpensItsDetail() {
        TestServer.signIn("T-opp")
        UserAuthUtil.setRoleCodes(null)
        UserAuthUtil.allAccess = false
        UserAuthUtil.initAuthMenu(listOf(
            MenuListBean().apply { code = "rent_management_app_opportunity_mine"; authCode = code; name = "我的客源" },
            MenuListBean().apply { code = "rent_management_app_opportunity_detail"; authCode = code; name = "客源详情"; linkUrl = "https://h5.example/opportunity/{key}" }
        ))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<BusinessOpportunityFragment>().single()
        val mine = tab.childFragmentManager.fragments.filterIsInstance<BusinessListFragment>().single()
        waitFor { mine.adapter.data.size == 2 && mine.recyclerView.childCount > 0 }
        assertEquals(listOf("李四", "王五"), mine.adapter.data.map { it.name })
        assertEquals("李四", mine.recyclerView.getChildAt(0).findViewById<TextView>(R.id.customer_name_tv).text.toString())

        mine.recyclerView.getChildAt(0).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, detail.component!!.className)
        assertTrue(detail.getStringExtra("webUrl")!!.contains("O1"))
    }

    @Test
    fun anOpportunityOfThePoolIsReceived() {
        TestServer.signIn("T-opp")
        UserAuthUtil.setRoleCodes(null)
        UserAuthUtil.allAccess = true
        UserAuthUtil.initAuthMenu(listOf(MenuListBean().apply { code = "rent_management_app_opportunity_mine"; authCode = code; name = "我的客源" }))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<BusinessOpportunityFragment>().single()
        val all = tab.childFragmentManager.fragments.filterIsInstance<BusinessListFragment>().single { it.businessType == 1 }
        waitFor { all.adapter.data.isNotEmpty() && all.recyclerView.childCount > 0 }
        assertEquals("赵六", all.adapter.data[0].name)

        all.recyclerView.getChildAt(0).findViewById<android.view.View>(R.id.receive_ipt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<android.view.View>(R.id.card_view_submit).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { TestServer.backend.opportunities.single { it["opportunityKey"] == "O3" }["tab"] == 1 }
        waitFor { main.findViewById<android.view.View>(R.id.card_view_submit) == null }
        TestServer.backend.opportunities.single { it["opportunityKey"] == "O3" }["tab"] = 3
    }
}
