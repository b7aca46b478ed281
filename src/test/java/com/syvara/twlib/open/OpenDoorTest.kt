/*
 * Runs the door-opening flow against TestServer under Robolectric, with the Bluetooth adapter's
 * enabled flag set on its shadow. The open helper signs in, builds OpenDoorActivity with room key
 * and name extras, and returns the status text view. Tests then wait for that text and for the
 * backend's door log. Other tests start OpenDoorService directly with a lock's Bluetooth details
 * and check the BluetoothUtil log lines, or go from the main screen's lock list to an
 * OpenDoorActivity intent.
 */
package com.syvara.twlib.open

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.util2.SessionStore
import backend.TestServer
import com.syvara.core.weight.BaseRecyclerView
import com.syvara.management.module.main.MainActivity
import backend.waitFor
import com.syvara.management.R
import com.syvara.twlib.open.service.OpenDoorService
import lib.common.device.core.util.UnlockState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Opening a room's door: the password from the server, the lock over Bluetooth, the result logged. */
@RunWith(RobolectricTestRunner::class)
class OpenDoorTest {

    @After
    fun drain() = TestServer.drain()

    private fun open(room: String, bluetoothOn: Boolean): TextView {
        TestServer.signIn("T-door")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn)
        // The room goes in as the key extra, and the roomNameKey extra is what the name label
        // shows.
        val intent = Intent().putExtra("key", room).putExtra("roomNameKey", "101")
        val activity = Robolectric.buildActivity(OpenDoorActivity::class.java, intent).setup().get()
        assertEquals("101", activity.findViewById<TextView>(R.id.tv_room_name).text.toString())
        return activity.findViewById(R.id.tv_open_state)
    }

    @Test
    fun theRoomsLockOpensWithItsPasswordAndTheOpeningIsLogged() {
        val state = open("H101", bluetoothOn = true)
        waitFor { state.text.toString() == "开门成功" }
        // The door log is awaited separately from the text and matched by instanceKey. last() then
        // reads the newest entry.
        waitFor { TestServer.backend.doorLogs.any { it["instanceKey"].asString == "H101" } }
        assertEquals(true, TestServer.backend.doorLogs.last()["success"].asBoolean)
    }

    @Test
    fun aFailedOpeningIsShownAndLoggedWithItsReasonEncrypted() {
        // The server's public key is put in the session before the opening fails.
        SessionStore.setPublicKey(TestServer.backend.publicKey)
        val state = open("H102", bluetoothOn = false)
        waitFor { state.text.toString() == "开门失败" }
        waitFor { TestServer.backend.doorLogs.any { it["instanceKey"].asString == "H102" } }
        val log = TestServer.backend.doorLogs.last()
        assertEquals(false, log["success"].asBoolean)
        // The logged reason must differ from the plain text "bluetooth off".
        assertNotEquals("bluetooth off", log["failReason"].asString)

        // A room without a lock: the password request fails, nothing is opened.
        assertEquals("开门失败", open("H999", bluetoothOn = true).also { s -> waitFor { s.text.toString() == "开门失败" } }.text.toString())
    }

    @Test
    fun aRemoteOpenOpensItsLockUnlessTheScreenIsOpeningOne() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The service receives the lock's MAC, password and cookie as one JSON value, with type 0.
        val value = """{"bluetoothMac":"AA:BB:CC:DD:EE:09","bluetoothPassword":"x","bluetoothCookie":"c"}"""
        val intent = Intent().putExtra("type", 0).putExtra("value", value)

        // While home unlocking is set, the service must leave this MAC alone: no BluetoothUtil log
        // line may mention it.
        UnlockState.setHomeUnlocking(true)
        Robolectric.buildService(OpenDoorService::class.java, intent).create().startCommand(0, 1)
        // Idling 600 ms lets delayed main-looper work run before the logs are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(ShadowLog.getLogsForTag("BluetoothUtil").none { it.msg.contains("AA:BB:CC:DD:EE:09") })

        UnlockState.setHomeUnlocking(false)
        // With the flag cleared, a new service instance with start id 2 opens the lock and logs
        // "opened" followed by the MAC.
        Robolectric.buildService(OpenDoorService::class.java, intent).create().startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(ShadowLog.getLogsForTag("BluetoothUtil").any { it.msg == "opened AA:BB:CC:DD:EE:09" })
    }

    @Test
    fun theLockListShowsTheProjectsLocksAndARoomOpensItsDoor() {
        TestServer.signIn("T-door")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<android.view.View>(R.id.rlayout_open_lock).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<BaseRecyclerView>(R.id.room_recycler_list)
        // The test waits for at least four rows in the adapter and at least one laid-out child
        // before tapping the first row.
        waitFor { (list.adapter?.itemCount ?: 0) >= 4 && list.childCount > 0 }

        list.getChildAt(0).performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val door = shadowOf(main).nextStartedActivity
        assertEquals(OpenDoorActivity::class.java.name, door.component!!.className)
        // The room being opened must be one of the backend's doors.
        assertTrue(door.getStringExtra("key") in TestServer.backend.doors.keys)
    }
}
