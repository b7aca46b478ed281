/*
 * Tests the shared HTTP layer against TestServer's canned MockResponse replies. It covers
 * ApiClient's form and JSON posts, and how the success flag of the reply envelope routes to
 * LiveData or to onFailure. It also covers a 401 reaching BaseDealWithRepository.offline,
 * KeyValueStore.clearPreserving, and RSA encryption of request bodies. setUp gives AppConfig the
 * application context and switches the client to TestServer. enqueue queues a reply for a path,
 * and takeRequest returns what the client sent there.
 */
package app.network

import android.os.Looper
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import org.robolectric.RuntimeEnvironment
import app.core.AppConfig
import app.util.KeyValueStore
import backend.TestServer
import backend.waitFor
import com.syvara.core.app.net.base.BaseDealWithRepository
import com.syvara.core.app.net.base.BaseResponse
import com.syvara.core.app.net.base.DataList
import com.syvara.core.app.net.base.IHttpConstant
import io.reactivex.Flowable
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.http.POST
import java.security.KeyPairGenerator
import javax.crypto.Cipher

/** The network layer every screen rests on: form and JSON posts, the reply envelope, errors, the key store. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    @After
    fun drain() = TestServer.drain()

    /**
     * phone may be null, so the form test can check that null fields are left out.
     */
    class Query(val name: String, val phone: String?)

    /**
     * With a default for every parameter, Kotlin also generates a no-argument constructor.
     */
    class Row(val roomName: String = "")

    /**
     * A Retrofit interface that the repository test builds through create.
     */
    interface ProbeApi {
        @POST("v1/probe")
        fun probe(): Flowable<BaseResponse<String>>
    }

    @Before
    fun setUp() {
        AppConfig.getInstance().setContext(RuntimeEnvironment.getApplication())
        TestServer.use()
    }

    @Test
    fun formPostDropsNullFieldsAndDeliversTypedData() {
        // A success envelope whose data is a page with total and rows.
        TestServer.enqueue("v1/rooms", MockResponse().setBody("""{"success":true,"code":"200","data":{"total":2,"rows":[{"roomName":"101"},{"roomName":"102"}]}}"""))
        val rows = MutableLiveData<DataList<Row>>()

        // The null phone is dropped from the form, and the space in "a b" is encoded as %20.
        ApiClient.requestWithParams("v1/rooms", Query("a b", null), object : ApiCallback<DataList<Row>>(rows) {})
        waitFor { rows.value != null }

        val request = TestServer.takeRequest("v1/rooms")
        assertEquals("/v1/rooms", request.path)
        assertEquals("POST", request.method)
        assertEquals("name=a%20b", request.body.readUtf8())
        assertEquals(2, rows.value!!.total)
        assertEquals("102", rows.value!!.rows[1].roomName)
    }

    @Test
    fun jsonPostWithRefusalReachesOnFailureWithTheServersMessage() {
        // success false with a message sends the call to onFailure instead of the LiveData.
        TestServer.enqueue("v1/login", MockResponse().setBody("""{"success":false,"code":"500","message":"验证码错误"}"""))
        val result = MutableLiveData<String>()
        var failure: String? = null

        // The override records the message, then calls super, which shows the message as a toast.
        ApiClient.requestWithBody("v1/login", Query("a", "138"), object : ApiCallback<String>(result) {
            override fun onFailure(response: BaseResponse<*>?, message: String?, data: String?) {
                failure = message
                super.onFailure(response, message, data)
            }
        }, null)
        waitFor { failure != null }

        val request = TestServer.takeRequest("v1/login")
        // The JSON body keeps both fields in declaration order.
        assertEquals("""{"name":"a","phone":"138"}""", request.body.readUtf8())
        assertTrue(request.getHeader("Content-Type")!!.startsWith("application/json"))
        assertEquals("验证码错误", failure)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        // On failure the LiveData is never set.
        assertNull(result.value)
    }

    @Test
    fun expiredLoginSendsTheRepositoryOffline() {
        // The HTTP status alone, with no envelope, is what sends the repository offline.
        TestServer.enqueue("v1/probe", MockResponse().setResponseCode(401))
        var offline = false
        val repository = object : BaseDealWithRepository() {
            override fun offline() {
                offline = true
            }
        }

        repository.requestNoCache(repository.create(ProbeApi::class.java).probe(), MutableLiveData())
        waitFor { offline }

        assertTrue(offline)
        TestServer.takeRequest("v1/probe")
    }

    @Test
    fun clearPreservingKeepsOnlyTheInstallFlags() {
        val store = KeyValueStore.getDefault()
        // One key that is cleared and two install flags that survive clearPreserving.
        store.putString("Token", "t")
        store.putInt("app_version", 7)
        store.putBool("is_first_key", false)

        store.clearPreserving()

        // Token falls back to the default "", while app_version keeps 7 rather than the default 1.
        assertEquals("", store.getString("Token", ""))
        assertEquals(7, store.getInt("app_version", 1))
        assertEquals(false, store.getBool("is_first_key", true))
    }

    @Test
    fun requestBodiesAreEncryptedWithTheStoredPublicKey() {
        val repository = object : BaseDealWithRepository() {
            override fun offline() {}
        }
        // With no stored public key, encrypt returns an empty string.
        KeyValueStore.getDefault().remove("public_key")
        assertEquals("", repository.encrypt(Query("x", null)))

        // A 1024-bit key gives 128-byte cipher blocks, and PKCS1 padding allows at most 117 plain
        // bytes per block. The query's JSON is 183 bytes, so it needs two blocks.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        KeyValueStore.getDefault().putString("public_key", Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP))
        val query = Query("a".repeat(150), "13800000000")
        val cipherText = Base64.decode(repository.encrypt(query), Base64.NO_WRAP)

        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        // Splits the cipher text into 128-byte blocks, decrypts each one and joins the results in
        // order.
        val plain = cipherText.toList().chunked(128).map { cipher.doFinal(it.toByteArray()) }.reduce { a, b -> a + b }
        // The decrypted text must equal fastjson's serialisation of the same object.
        assertEquals(com.alibaba.fastjson.JSON.toJSONString(query), String(plain))
    }
}
