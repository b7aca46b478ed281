package backend

import android.os.Looper
import app.net.request.OkHttpManager
import app.util.AppExecutors
import app.project.SelectableProject
import app.util2.SessionStore
import com.alibaba.fastjson.JSON
import com.syvara.management.data.bean.UserSimpleVo
import com.syvara.core.app.net.base.IHttpConstant
import okhttp3.mockwebserver.Dispatcher
import org.greenrobot.eventbus.EventBus
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * One backend for every test of the run, since the app's Retrofit keeps the first base URL it
 * sees: a reply that a test queues for a path answers the next request to it, the backend
 * stand-in answers the rest (requests of screens left from earlier tests included).
 */
object TestServer {
    val backend = BackendServer()
    private val queued = ConcurrentLinkedQueue<Pair<String, MockResponse>>()

    init {
        backend.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val reply = queued.firstOrNull { request.path == "/" + it.first }?.takeIf { queued.remove(it) }
                return reply?.second ?: backend.dispatch(request)
            }
        }
    }

    /**
     * Points the app at the backend and forgets the requests of earlier tests, and the screens of
     * earlier tests that are still registered on the event bus (they would keep loading).
     */
    fun use() {
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (subscribers.get(EventBus.getDefault()) as Map<*, *>).keys.toList().forEach { EventBus.getDefault().unregister(it) }
        IHttpConstant.BASE_URL = backend.url
        IHttpConstant.BASE_BUSINESS_URL = backend.url
        forgetRequests()
    }

    /** Drops the requests recorded so far. */
    fun forgetRequests() {
        while (backend.server.takeRequest(0, TimeUnit.SECONDS) != null) Unit
    }

    /**
     * Points the app at the backend, signed in as the stand-in's staff member under the token:
     * the session and the user with roles and menus stored as login stores them, in the first
     * project, with no role picked on the Me page.
     */
    fun signIn(token: String, phone: String = BackendServer.SALES) {
        use()
        backend.sessions[token] = phone
        SessionStore.setToken(token)
        SessionStore.setRole(null, false)
        SessionStore.setUserSimpleInfo(JSON.parseObject(backend.gson.toJson(backend.user(phone)), UserSimpleVo::class.java))
        val first = backend.projects.first()
        SessionStore.setSelectProject(SelectableProject().apply { projectKey = first["projectKey"]; projectName = first["projectName"] })
        SessionStore.setLogin(true)
    }

    /**
     * Lets the requests and background work a test leaves behind finish while it still runs: a
     * reply that came after it ended would post its callbacks and toasts into the next test's setup.
     */
    fun drain() {
        val calls = OkHttpManager.getInstance().client.dispatcher
        val pool = AppExecutors.getInstance().executor() as ThreadPoolExecutor
        val end = System.currentTimeMillis() + 3_000
        while ((calls.runningCallsCount() > 0 || pool.activeCount > 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun enqueue(path: String, response: MockResponse) = queued.add(path to response)

    fun takeRequest(): RecordedRequest? = backend.server.takeRequest(5, TimeUnit.SECONDS)

    /** The next request to the path (whatever its query), skipping others. */
    fun takeRequest(path: String): RecordedRequest = generateSequence { takeRequest() }.first { it.requestUrl!!.encodedPath == "/$path" }
}
