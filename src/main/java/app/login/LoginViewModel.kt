package app.login

import androidx.lifecycle.MutableLiveData
import app.network.HttpRequester
import app.util2.SessionStore
import com.quavivio.core.net.base.model.BaseViewModel
import com.syvara.core.app.net.base.IHttpConstant
import com.syvara.framework.mobile.common.vo.ResponseContent
import com.syvara.management.data.bean.UserSimpleVo
import com.syvara.management.data.param.LoginSMSParam
import com.syvara.management.data.param.SMSSendParam
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * SMS login: the backend's public key, the code sent to a phone, and the login that writes the
 * session. Failures reach [mErrRequestLiveData] with the server's message.
 */
class LoginViewModel : BaseViewModel() {

    private val api = HttpRequester().create(LoginApi::class.java, null)

    val sendCodeResult = MutableLiveData<Boolean>()

    val loginResult = MutableLiveData<UserSimpleVo>()

    /**
     * Fetches the public key that request bodies are encrypted with.
     */
    fun fetchSecurityToken() {
        enqueue(api.getPublicKey()) { _, key -> key?.let { SessionStore.setPublicKey(it) } }
    }

    fun sendVerificationCode(param: SMSSendParam) {
        enqueue(api.sendCode(encrypt(param)), { sendCodeResult.postValue(false) }) { _, _ ->
            sendCodeResult.postValue(true)
        }
    }

    /**
     * On success the session is written: the token the reply carries in its header, the login
     * flag, the user with menus and role, and the phone.
     */
    fun loginWithSms(param: LoginSMSParam) {
        enqueue(api.loginBySms(encrypt(param))) { response, user ->
            if (user != null) {
                SessionStore.setToken(response.headers()[IHttpConstant.header_token] ?: "")
                SessionStore.setUserKey(user.userKey ?: "")
                SessionStore.setUserSimpleInfo(user)
                SessionStore.setUserPhone(user.phone ?: param.phone)
                SessionStore.setUserName(user.personName ?: "")
                SessionStore.setLogin(true)
            }
            loginResult.postValue(user)
        }
    }

    private fun <T> enqueue(
        call: Call<ResponseContent<T>>,
        failed: () -> Unit = {},
        success: (Response<ResponseContent<T>>, T?) -> Unit
    ) {
        call.enqueue(object : Callback<ResponseContent<T>> {
            override fun onResponse(call: Call<ResponseContent<T>>, response: Response<ResponseContent<T>>) {
                val body = response.body()
                if (body != null && body.isSuccess) {
                    success(response, body.data)
                } else {
                    failed()
                    handlerResponse(response, call, null)
                }
            }

            override fun onFailure(call: Call<ResponseContent<T>>, t: Throwable) {
                failed()
                handlerResponseErr(call, t.message)
            }
        })
    }
}
