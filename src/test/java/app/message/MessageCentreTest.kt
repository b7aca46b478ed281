/*
 * Checks push handling, the unread badge and the message centre's two lists against TestServer.
 * signIn marks every message read except the six keys N1–N3 and S1–S3, so each test starts with an
 * unread count of 6. push feeds a notification intent straight into MyMessageReceiver. openCentre
 * builds MessageActivity, and the tabs property and the list extension find MessageTabsFragment
 * and its child list fragments. The tests poll backend messages and BadgeCounter for the changes
 * that taps cause.
 */
package app.message

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.base2.BaseListFragment2
import app.message.ui.MessageTabsFragment
import app.message.ui.NotifyMessageFragment
import app.message.ui.SystemMessageFragment
import app.util2.SessionStore
import app.util2.badge.BadgeCounter
import backend.TestServer
import backend.waitFor
import com.syvara.management.R
import com.syvara.management.module.message.MessageActivity
import com.syvara.management.module.message.MessageDetailsActivity
import com.syvara.management.receiver.MyMessageReceiver
import com.syvara.management.receiver.PushMsgActivity
import com.syvara.management.webView.CommonWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.syvara.management.module.main.MainActivity
import org.robolectric.Shadows.shadowOf

/** Pushes, the message centre and its two lists, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessageCentreTest {

    @After
    fun drain() = TestServer.drain()

    private val context = RuntimeEnvironment.getApplication() as Context

    @Before
    fun signIn() {
        TestServer.signIn("T-msg")
        // readState is false exactly for the six listed keys and true for all other messages.
        TestServer.backend.allMessages.forEach { it["readState"] = it["messagePrimaryKey"] !in setOf("N1", "N2", "N3", "S1", "S2", "S3") }
    }

    @Test
    fun theUnreadCountLoadsWhenTheMainScreenOpens() {
        // Resets the badge to 0, so the wait below can only pass once the main screen has loaded
        // the count.
        BadgeCounter.updateBadge(0, null)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { BadgeCounter.getUnreadCount() == 6 }
    }

    /**
     * Builds the intent extras type, title, summary and ext that the receiver reads.
     */
    private fun push(title: String, summary: String, ext: String) = MyMessageReceiver().onReceive(context,
        Intent().putExtra("type", "notification").putExtra("title", title).putExtra("summary", summary).putExtra("ext", ext))

    private fun openCentre(intent: Intent = Intent(context, MessageActivity::class.java)) =
        Robolectric.buildActivity(MessageActivity::class.java, intent).setup()

    private val org.robolectric.android.controller.ActivityController<MessageActivity>.tabs
        get() = get().supportFragmentManager.fragments.filterIsInstance<MessageTabsFragment>().single()

    private fun <T : BaseListFragment2<*>> MessageTabsFragment.list(type: Class<T>) = childFragmentManager.fragments.filterIsInstance(type).single()

    @Test
    fun pushPostsNotificationWhoseTapOpensSystemTab() {
        push("App升级信息", "2.0 已发布", "{}")
        // A push with an empty ext stores its summary as app info. Three pushes leading to only
        // two notifications shows that this one posts none.
        assertEquals("2.0 已发布", SessionStore.getAppInfo())

        // Pushes with ext type 2 and type 1 each post a notification.
        push("新商机", "张先生想看房", "{\"type\":\"2\"}")
        push("系统通知", "今晚维护", "{\"type\":\"1\"}")
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(2, notifications.size)
        // The content intent of each notification carries the push summary inside its "key" extra.
        val tap = shadowOf(notifications[0].contentIntent).savedIntent
        assertTrue(tap.getStringExtra("key")!!.contains("张先生想看房"))
        assertTrue(shadowOf(notifications[1].contentIntent).savedIntent.getStringExtra("key")!!.contains("今晚维护"))

        // PushMsgActivity passes the tap on to MessageActivity.
        val pushPage = Robolectric.buildActivity(PushMsgActivity::class.java, tap).setup().get()
        val centreIntent = shadowOf(pushPage).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, centreIntent.component!!.className)
        val centre = openCentre(centreIntent).tabs
        // Moves the looper clock on by one second so the centre's delayed tab selection can run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // A push of type 2 opens the centre on tab 1.
        waitFor { centre.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem == 1 }
    }

    @Test
    fun listsPageMarkReadAndOpenLinkOrDetail() {
        val centre = openCentre().tabs
        val notify = centre.list(NotifyMessageFragment::class.java)
        val system = centre.list(SystemMessageFragment::class.java)
        // The first page holds 20 notify rows and all 3 system rows. Loading the next page brings
        // 5 more, 25 in all, on page 2.
        waitFor { notify.adapter.data.size == 20 && system.adapter.data.size == 3 }
        notify.loadNextPage()
        waitFor { notify.adapter.data.size == 25 && notify.page == 2 }

        // Calls the adapter's item click listener directly, so no laid-out row views are needed.
        val tap = { position: Int -> notify.adapter.getOnItemClickListener()!!.onItemClick(notify.adapter, notify.recyclerView, position) }
        // Row 0 is marked read on the server and opens in the web container. Row 1 opens
        // MessageDetailsActivity.
        tap(0)
        waitFor { TestServer.backend.messages.getValue("notify")[0]["readState"] == true }
        assertEquals(CommonWebActivity::class.java.name, shadowOf(centre.requireActivity()).nextStartedActivity.component!!.className)

        tap(1)
        val detailIntent = shadowOf(centre.requireActivity()).nextStartedActivity
        assertEquals(MessageDetailsActivity::class.java.name, detailIntent.component!!.className)
        val detail = Robolectric.buildActivity(MessageDetailsActivity::class.java, detailIntent).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tv_msg_title).text == "商机提醒2" }
        // Two rows read takes the unread count from 6 to 4.
        waitFor { BadgeCounter.getUnreadCount() == 4 }
    }

    @Test
    fun readAllMarksEverythingAndClearsTheBadgeThenClosesToMain() {
        val controller = openCentre()
        val centre = controller.tabs
        waitFor { BadgeCounter.getUnreadCount() == 6 }
        var badgeRefreshed = false
        // An anonymous subscriber that sets the flag when a SaleRecord event is posted on the
        // default EventBus.
        val listener = object { @org.greenrobot.eventbus.Subscribe fun on(e: app.sale.model.SaleRecord) { badgeRefreshed = true } }
        org.greenrobot.eventbus.EventBus.getDefault().register(listener)
        // The title container click marks all messages read.
        centre.requireView().findViewById<android.view.View>(R.id.fl_title_container).performClick()
        waitFor { TestServer.backend.allMessages.all { it["readState"] == true } }
        // The badge drops to 0 and the SaleRecord event is posted.
        waitFor { BadgeCounter.getUnreadCount() == 0 && badgeRefreshed }
        // Unregisters so the listener does not outlive the test.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(listener)

        // Finishing and then pausing the centre starts MainActivity.
        controller.get().finish()
        controller.pause()
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }
}
