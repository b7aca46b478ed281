/*
 * Opens the web container the way the app does. The helper signs in, starts MainActivity, asks
 * AppNavigator to open a URL and builds CommonWebActivity from the intent that was started. Tests
 * then play the page's side of the JS bridge. MyWebView.send delivers a JSON message with
 * handlerName, data and an optional callbackId, and native's reply is read back from the last
 * JavaScript evaluated on the shadow web view. Most tests follow a bridge call into the activity
 * it starts, finish that activity with a result, and check what reaches the page or TestServer.
 */
package com.syvara.management.webView

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.webkit.WebChromeClient
import app.media.MediaPickActivity
import backend.TestServer
import backend.waitFor
import com.lzy.imagepicker.ui.ImageGridActivity
import org.json.JSONArray
import java.io.File
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.syvara.core.app.imageshow.ImagesActivity
import com.syvara.core.scan.view.ScanCodeActivity
import app.util2.AppNavigator
import com.syvara.management.R
import com.syvara.management.module.main.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web container, opened as the app opens it, and its bridge called as a page calls it. */
@RunWith(RobolectricTestRunner::class)
class WebContainerTest {

    @After
    fun drain() = TestServer.drain()

    private fun openPage(url: String): CommonWebActivity = pageController(url).get()

    /**
     * Returns the controller rather than the activity, so a test can send new intents and drive
     * the lifecycle. Sign-in comes before MainActivity is built.
     */
    private fun pageController(url: String): ActivityController<CommonWebActivity> {
        TestServer.signIn("T1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppNavigator.openWebPage(url)
        // The web page is started from the main activity, so its intent is taken from that
        // activity's started list and built as CommonWebActivity.
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup()
    }

    /** The last message native sent to the page, as JSON. */
    private fun lastMessageToPage(web: MyWebView): JSONObject {
        // Idling first lets posted replies be evaluated before the script is read.
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(web).lastEvaluatedJavascript
        // The script has the form _handleMessageFromNative(arg);, where arg is a JSON string
        // literal. Wrapping it as {"s": arg} unquotes it, and the string is then parsed again as
        // an object. For example, _handleMessageFromNative("{\"responseId\":\"cb_1\"}"); yields
        // {"responseId":"cb_1"}.
        return JSONObject(JSONObject("{\"s\":" + script.substringAfter("_handleMessageFromNative(").substringBeforeLast(");") + "}").getString("s"))
    }

    /** A page that has sent the app a bridge message, and its web view. */
    private fun pageSending(url: String, message: String): Pair<CommonWebActivity, MyWebView> {
        val page = openPage(url)
        val web = page.findViewById<MyWebView>(R.id.web_common)!!
        web.send(message)
        // Idling lets the bridge handle the message before the caller inspects the page.
        shadowOf(Looper.getMainLooper()).idle()
        return page to web
    }

    @Test
    fun openPageLoadsItsUrl() {
        val controller = pageController("https://h5.example/house/detail?id=1")
        val page = controller.get()
        val web = page.findViewById<MyWebView>(R.id.web_common)
        assertEquals("https://h5.example/house/detail?id=1", shadowOf(web).lastLoadedUrl)
        // The open page gets a new address.
        controller.newIntent(Intent(page, CommonWebActivity::class.java).putExtra("webUrl", "https://h5.example/house/detail?id=2"))
        assertEquals("https://h5.example/house/detail?id=2", shadowOf(web).lastLoadedUrl)
        // Once destroyed, the page no longer answers the app's events.
        controller.pause().stop().destroy()
        app.core.bus.ActivityStack.getInstance().post(app.core.bus.event.MessageEvent("", 1510))
        shadowOf(Looper.getMainLooper()).idle()
        // orEmpty treats "no script evaluated yet" as a pass.
        assertTrue(!shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("onShow"))
    }

    @Test
    fun titleShowsAndBackClosesThePage() {
        val page = openPage("https://h5.example/house/detail?id=1")
        val web = page.findViewById<MyWebView>(R.id.web_common)!!
        // The chrome client's title callback is called directly, as if the page had loaded, and
        // its title must appear in the title bar.
        web.webChromeClient!!.onReceivedTitle(web, "房源详情")
        assertEquals("房源详情", page.findViewById<TextView>(R.id.tv_web_title)!!.text.toString())
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun headerSetByThePageCallsItsMenuEvent() {
        // The data field is itself a JSON string holding the title, a back flag and right-side
        // menu items. Each item names the event to send to the page when it is tapped.
        val (page, web) = pageSending("https://h5.example/repair", """{"handlerName":"setHeader","data":"{\"title\":\"报修\",\"isBack\":true,\"right\":[{\"name\":\"提交\",\"event\":{\"name\":\"onSubmit\",\"params\":\"{}\"}}]}"}""")
        assertEquals("报修", page.findViewById<TextView>(R.id.tv_web_title)!!.text.toString())
        val menu = page.findViewById<LinearLayout>(R.id.ll_title_right_menu_container)!!.getChildAt(0) as TextView
        assertEquals("提交", menu.text.toString())
        // Tapping the item sends its event name to the page as a handler call.
        menu.performClick()
        assertEquals("onSubmit", lastMessageToPage(web).getString("handlerName"))
    }

    @Test
    fun previewImageOpensTheViewerAtTheImage() {
        val page = openPage("https://h5.example/house/detail?id=1")
        page.findViewById<MyWebView>(R.id.web_common)!!
            .send("""{"handlerName":"previewImage","data":"{\"urls\":[\"https://img.example/1.jpg\",\"https://img.example/2.jpg\"],\"current\":1}"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val viewer = Robolectric.buildActivity(ImagesActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        assertEquals("2/2", viewer.findViewById<TextView>(com.syvara.core.R.id.tv_tip)!!.text.toString())
    }

    @Test
    fun scannedCodeGoesBackToThePage() {
        // Because the message has a callbackId, native's answer carries that id as its responseId.
        val (page, web) = pageSending("https://h5.example/checkin", """{"handlerName":"scanCode","data":"","callbackId":"cb_9"}""")
        val scan = shadowOf(page).nextStartedActivityForResult
        assertEquals(ScanCodeActivity::class.java.name, scan.intent.component!!.className)
        // The scan_result extra is returned as the scanner's result. The reply's responseData is a
        // JSON string whose result field holds the code.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("scan_result", "ROOM-1203"))
        val answer = lastMessageToPage(web)
        assertEquals("cb_9", answer.getString("responseId"))
        assertEquals("ROOM-1203", JSONObject(answer.getString("responseData")).getString("result"))
    }

    @Test
    fun fileInputGetsThePickedImage() {
        val page = openPage("https://h5.example/feedback")
        // Storage permissions are granted before the file chooser is opened.
        shadowOf(page.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val web = page.findViewById<MyWebView>(R.id.web_common)!!
        var chosen: Array<Uri>? = null
        // The chooser callback is called as a WebView would call it, with a lambda as the
        // ValueCallback and hand-built params that accept images.
        web.webChromeClient!!.onShowFileChooser(web, { chosen = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        })
        // The chooser starts MediaPickActivity, which in turn starts an activity for a result.
        // Answering that with a file: URI in cacheDir completes the pick.
        val picker = Robolectric.buildActivity(MediaPickActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val photo = File(page.cacheDir, "photo.jpg").apply { writeText("jpeg") }
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, chosen!!.size)
        // The page receives a content URI from the app's FileProvider, not the picked file: URI.
        assertTrue(chosen!![0].toString().startsWith("content://com.syvara.management.FileProvider/"))
    }

    @Test
    fun chosenImagesAreUploadedAndListedToThePage() {
        TestServer.use()
        val (page, web) = pageSending("https://h5.example/repair", """{"handlerName":"chooseImage","data":"{\"count\":2}","callbackId":"cb_3"}""")
        // chooseImage opens ImageGridActivity for a result, and the grid starts MediaPickActivity.
        // After the pick, the grid's own result code and intent are handed back to the page.
        val gridStart = shadowOf(page).nextStartedActivityForResult
        val grid = Robolectric.buildActivity(ImageGridActivity::class.java, gridStart.intent).setup().get()
        val picker = Robolectric.buildActivity(MediaPickActivity::class.java, shadowOf(grid).nextStartedActivity).setup().get()
        val photo = File(page.cacheDir, "crack.jpg").apply { writeText("jpeg") }
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(page).receiveResult(gridStart.intent, shadowOf(grid).resultCode, shadowOf(grid).resultIntent)
        // The upload finishes later, so the test waits for the script that answers cb_3.
        waitFor { shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("cb_3") }
        val uploaded = JSONArray(lastMessageToPage(web).getString("responseData")).getJSONObject(0)
        // the upload is the compressed JPEG copy of the picked image
        val stored = TestServer.backend.files.getValue(uploaded.getString("fileKey"))
        // The file was written as the text jpeg, so a leading FF D8, the start of every JPEG
        // stream, shows the stored bytes were re-encoded.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), stored.take(2))
        // fileUrl ends in /files/ followed by the key under which the backend stored the file.
        assertTrue(uploaded.getString("fileUrl").endsWith("/files/" + uploaded.getString("fileKey")))
    }

    @Test
    fun aFinishedRecordingIsUploadedAndItsAddressGoesToThePage() {
        val (page, web) = pageSending("https://h5.example/repair", """{"handlerName":"stopRecord","data":"","callbackId":"cb_5"}""")
        // There is no microphone here: the recording's file is posted as the recorder posts it when it stops.
        val recording = File(page.cacheDir, "voice.mp3").apply { writeText("aac") }
        app.core.bus.ActivityStack.getInstance().post(app.core.bus.event.MessageEvent(recording.path, 1502))
        // Idling for a second lets delayed main-looper work run before polling for the answer.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        waitFor { shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("cb_5") }
        val uploaded = JSONArray(lastMessageToPage(web).getString("responseData")).getJSONObject(0)
        // The recording is uploaded unchanged: the stored bytes are the written text aac.
        assertEquals("aac", String(TestServer.backend.files.getValue(uploaded.getString("fileKey"))))
        assertTrue(uploaded.getString("fileUrl").endsWith("/files/" + uploaded.getString("fileKey")))
    }

    @Test
    fun sharingGoesToWeChatWhenInstalledAndThePanelCopiesTheLink() {
        val page = openPage("https://h5.example/activity")
        val web = page.findViewById<MyWebView>(R.id.web_common)!!
        // Each share sends setShareData, which opens a share dialog, and then taps one target in
        // the latest dialog.
        fun share(target: Int) {
            web.send("""{"handlerName":"setShareData","data":"{\"title\":\"活动\",\"url\":\"https://h5.example/activity\"}"}""")
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog().findViewById<View>(target).performClick()
        }
        share(R.id.tv_share_wx)
        // With no such package installed, the tap shows the not-installed toast instead of
        // starting anything.
        waitFor { ShadowToast.showedToast("您的设备没有安装微信，无法完成分享") }

        // Once com.tencent.mm is in the shadow package manager, the second target starts an
        // activity in that package.
        shadowOf(page.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        share(R.id.tv_share_wx_circle)
        waitFor { shadowOf(page.application).peekNextStartedActivity()?.component?.packageName == "com.tencent.mm" }

        // onShareWechat shows a panel. Tapping the view oh copies the description, a fixed label
        // and the page URL to the clipboard, joined as in the expected text.
        web.send("""{"handlerName":"onShareWechat","data":"{\"type\":\"webpage\",\"data\":{\"description\":\"江景房\",\"webpageUrl\":\"https://h5.example/house/1\"}}"}""")
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<View>(R.id.oh).performClick()
        val clip = page.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertEquals("江景房，房源详情：https://h5.example/house/1", clip)
    }

    @Test
    fun pageGetsUserInfoThroughTheBridge() {
        val web = openPage("https://h5.example/me").findViewById<MyWebView>(R.id.web_common)!!
        // getUserInfo must answer cb_1 with the signed-in token T1 and loginState 1.
        web.send("""{"handlerName":"getUserInfo","data":"","callbackId":"cb_1"}""")
        val answer = lastMessageToPage(web)
        assertEquals("cb_1", answer.getString("responseId"))
        val user = JSONObject(answer.getString("responseData"))
        assertEquals("T1", user.getString("token"))
        assertEquals(1, user.getInt("loginState"))
    }

    @Test
    fun nativeCallsThePageAndGetsItsAnswer() {
        val web = openPage("https://h5.example/me").findViewById<MyWebView>(R.id.web_common)!!
        var answered: String? = null
        // callHandler sends a call carrying a callbackId chosen by native. The page answers with a
        // message whose responseId is that id, and the callback receives its responseData.
        web.callHandler("onShow", "{}") { answered = it }
        val call = lastMessageToPage(web)
        assertEquals("onShow", call.getString("handlerName"))
        web.send("""{"responseId":"${call.getString("callbackId")}","responseData":"ok"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(answered == "ok")
    }
}
