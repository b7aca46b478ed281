/*
 * Handles the string reply of a Retrofit call delivered through RxJava. It parses the BaseResponse
 * envelope with Gson, converts its data to T and hands it to onSuccess, which posts it to the
 * LiveData when one was given. A failed envelope goes to onFailure, while HTTP, parse and stream
 * errors go to onError, which by default shows the message as a toast. Subclasses override these
 * hooks.
 */
package app.network

import androidx.lifecycle.MutableLiveData
import app.core.AppConfig
import app.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.syvara.core.app.net.base.BaseResponse
import io.reactivex.subscribers.DisposableSubscriber
import retrofit2.Response
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Subscriber of an [ApiClient] call: reads the reply envelope, turns its data into [T] and posts it
 * to the given LiveData. The type of [T] is given, or read from the type argument of the subclass
 * that each callback is (the class is abstract).
 */
abstract class ApiCallback<T> private constructor(private val liveData: MutableLiveData<T>?, private val type: Type?) :
    DisposableSubscriber<Response<String>>() {

    constructor(liveData: MutableLiveData<T>) : this(liveData, null)

    constructor(type: Type) : this(null, type)

    private var url: String? = null

    fun setUrl(url: String?) {
        this.url = url
    }

    /**
     * Without a given type, the subclass must name a concrete type argument, as in
     * ApiCallback<List<String>>. A raw subclass fails this cast.
     */
    private fun dataType(): Type =
        type ?: (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    override fun onNext(httpResponse: Response<String>) {
        val body = httpResponse.body()
        if (!httpResponse.isSuccessful || body == null) {
            onError(null, httpResponse.message(), null)
            return
        }
        val gson = Gson()
        // The data is kept as a JsonElement so that it is converted to T only once success is
        // known.
        val response: BaseResponse<JsonElement> = try {
            gson.fromJson(body, object : TypeToken<BaseResponse<JsonElement>>() {}.type)
        } catch (e: Exception) {
            onError(null, e.message, null)
            return
        }
        if (response.isSuccess) {
            // A missing data field reaches onSuccess as null rather than as an error.
            val data: T? = response.data?.let { gson.fromJson(it, dataType()) }
            onSuccess(httpResponse, response, data)
        } else {
            onFailure(response, response.message, null)
        }
    }

    override fun onError(t: Throwable) {
        onError(null, t.message, null)
    }

    override fun onComplete() {
    }

    open fun onSuccess(httpResponse: Response<String>, response: BaseResponse<*>, data: T?) {
        liveData?.postValue(data)
    }

    open fun onFailure(response: BaseResponse<*>?, message: String?, data: T?) {
        onError(response, message, data)
    }

    open fun onError(response: BaseResponse<*>?, message: String?, data: T?) {
        // A null message shows nothing.
        message?.let { ToastUtils.showText(AppConfig.getInstance().context, it) }
    }
}
