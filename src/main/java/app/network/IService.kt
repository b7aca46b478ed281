package app.network

import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Both calls are POSTs, each declares a Content-Type header matching its body, and callers pass the full url each time.
 */
interface IService {

    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST
    fun postJson(@Url url: String, @Body body: String): Flowable<Response<String>>

    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @POST
    @FormUrlEncoded
    fun postForm(@Url url: String?, @FieldMap params: Map<String, String>): Flowable<Response<String>>

}
