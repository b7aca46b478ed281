/*
 * Exercises start-up routing and the SMS code login against TestServer. setUp switches the app to
 * TestServer and clears the stored session, so each test starts signed out. openLogin waits until
 * the login screen has stored the server's public key before the test continues. sendCode types a
 * number and clicks the send button, and returns the button so its countdown can be checked. The
 * login test enters a wrong code and then the code the server recorded, and follows the session,
 * the current project and the project/change request that the login triggers.
 */
package app.login

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import app.project.current.CurrentProject
import app.util2.SessionStore
import backend.TestServer
import backend.waitFor
import com.syvara.management.R
import com.syvara.management.module.login.LoginActivity
import com.syvara.management.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The start and the SMS login, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    @After
    fun drain() = TestServer.drain()

    private val phone = "13800000000"

    @Before
    fun setUp() {
        TestServer.use()
        SessionStore.clearSession()
    }

    private fun openLogin(): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Until this matches, the login screen has not yet stored the key that the server handed
        // out.
        waitFor { SessionStore.getPublicKey() == TestServer.backend.publicKey }
        return login
    }

    private fun sendCode(login: LoginActivity, number: String): Button {
        login.findViewById<EditText>(R.id.et_phone)!!.setText(number)
        // apply returns the button itself after clicking it, so callers can watch its countdown.
        return login.findViewById<Button>(R.id.btn_send_code)!!.apply { performClick() }
    }

    @Test
    fun startSignedOutOpensLogin() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With no session, MainActivity finishes itself and starts LoginActivity.
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun startSignedInStaysOnMain() {
        SessionStore.setLogin(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(main.isFinishing)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun sendCodeStartsCountdownAndShortPhoneIsRefused() {
        val login = openLogin()
        // Seven digits are refused on the device: a toast appears and the server records no code.
        sendCode(login, "1380000")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入11位的手机号", ShadowToast.getTextOfLatestToast())
        assertTrue(TestServer.backend.sentCodes.isEmpty())

        val button = sendCode(login, phone)
        // After a valid send, the button is disabled and shows the 60-second countdown text.
        waitFor { !button.isEnabled && button.text == "60s后重新发送" }
        assertTrue(TestServer.backend.sentCodes.containsKey(phone))
    }

    @Test
    fun loginWithSentCodeWritesSessionAndOpensMain() {
        val login = openLogin()
        val button = sendCode(login, phone)
        waitFor { button.text == "60s后重新发送" }

        // Uses "000000" unless that happens to be the sent code, in which case it uses "111111",
        // so the entry is always wrong. Only the text is set and no login button is clicked.
        login.findViewById<EditText>(R.id.et_code)!!.setText("000000".takeIf { it != TestServer.backend.sentCodes[phone] } ?: "111111")
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(SessionStore.isLogin())

        login.findViewById<EditText>(R.id.et_code)!!.setText(TestServer.backend.sentCodes[phone])
        // peekNextStartedActivity reads the intent without consuming it.
        waitFor { shadowOf(login).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertTrue(SessionStore.isLogin())
        assertEquals("U001", SessionStore.getUserKey())
        assertEquals(phone, SessionStore.getUserPhone())
        val token = SessionStore.getToken()
        // The stored token is a session the server maps to this phone number.
        assertTrue(TestServer.backend.sessions[token] == phone)
        assertEquals("P001", CurrentProject.project?.projectKey)
        waitFor { TestServer.backend.currentProject[token] == "P001" }
        // Takes recorded requests one by one until the project/change call, then checks that its
        // projectKey header names the chosen project.
        val change = generateSequence { TestServer.takeRequest() }.first { it.path!!.endsWith("project/change") }
        assertEquals("P001", change.getHeader("projectKey"))
        assertTrue(login.isFinishing)
    }
}
