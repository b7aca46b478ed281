/*
 * Opens SettingActivity and AboutInfoActivity the way the Me page would, with the session marked
 * as logged in. The settings test clicks both toggle rows and checks that SessionStore changes
 * right away. It also moves the distance slider and checks that the stored distance stays 2.5
 * until the activity is paused, stopped and destroyed, when it becomes 4.0. The about test checks
 * the version label and that the update button starts CommonWebActivity with the expected webUrl.
 */
package app.settings

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.SessionStore
import backend.waitFor
import com.syvara.management.R
import com.syvara.management.module.me.AboutInfoActivity
import com.syvara.management.module.setting.SettingActivity
import com.syvara.management.webView.CommonWebActivity
import com.xw.repo.BubbleSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings and about screens, as the Me page starts them. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndAboutTest {

    @Test
    fun togglesAreStoredAndTheDistanceOnLeaving() {
        SessionStore.setLogin(true)
        // The current tip flag is read first, so the test checks that it flips rather than
        // expecting a fixed value.
        val tip = SessionStore.isEnableNewBusinessTip()
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val page = controller.get()
        val rows = page.findViewById<com.syvara.core.weight.BaseSwipeRefreshLayout>(R.id.swipe_refresh_layout).baseRecyclerView as RecyclerView
        // The settings list has exactly two toggle rows. The second must be the floor row.
        waitFor { rows.childCount == 2 }
        assertEquals("显示楼层", rows.getChildAt(1).findViewById<TextView>(R.id.text_title).text)

        // Each check box writes its flag to SessionStore on click, with no need to leave the
        // screen.
        rows.getChildAt(0).findViewById<CheckBox>(R.id.right).performClick()
        rows.getChildAt(1).findViewById<CheckBox>(R.id.right).performClick()
        assertEquals(!tip, SessionStore.isEnableNewBusinessTip())
        assertTrue(SessionStore.isShowFloor())

        val slider = page.findViewById<BubbleSeekBar>(R.id.bubbleseek_bar_distance)
        // The slider starts at 25, which matches the stored 2.5 read below.
        assertEquals(25, slider.progress)
        slider.progress = 40
        // Moving the slider does not change the stored distance yet.
        assertEquals(2.5f, SessionStore.getScanDistance())
        // Drives the activity through leaving. Only then is progress 40 stored as 4.0.
        controller.pause().stop().destroy()
        assertEquals(4.0f, SessionStore.getScanDistance())
    }

    @Test
    fun aboutShowsVersionAndOpensTheUpdatePage() {
        SessionStore.setLogin(true)
        val about = Robolectric.buildActivity(AboutInfoActivity::class.java).setup().get()
        assertTrue(about.findViewById<TextView>(R.id.tv_app_version).text.startsWith("版本 "))
        about.findViewById<android.view.View>(R.id.btn_app_update).performClick()
        // Reads the next activity started through the application's shadow.
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, page.component!!.className)
        assertEquals("https://app.sample.example/download.html", page.getStringExtra("webUrl"))
    }
}
