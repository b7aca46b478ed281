package app.login

import com.syvara.framework.mobile.common.vo.ResponseContent
import com.syvara.management.data.bean.UserSimpleVo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's login API. Bodies are JSON encrypted with the public key it hands out.
 */
interface LoginApi {
    @POST("v1/frameworks/systems/security/publicKey")
    fun getPublicKey(): Call<ResponseContent<String>>

    @POST("v1/frameworks/systems/sms/send")
    fun sendCode(@Body body: String): Call<ResponseContent<Any>>

    @POST("v1/frameworks/systems/user/login/sms")
    fun loginBySms(@Body body: String): Call<ResponseContent<UserSimpleVo>>
}
