/*
 * Sends POST requests through a service built from IService and feeds each response stream into a
 * caller-supplied subscriber. Form requests flatten the parameter object into string fields
 * through a JSON round trip, and body requests send a JSON string. Each path records the url on
 * the subscriber, applies the shared scheduler transformer and subscribes. It optionally adds the
 * subscription to the caller's CompositeDisposable so it can be cancelled along with the caller's
 * other work.
 */
package app.network

import app.network.callback.OnCompleteListener
import app.util.SchedulerUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable

object ApiClient {

    private val retrofitHelper: HttpRequester by lazy { HttpRequester() }
    /**
     * Created when the object is first accessed, which also forces the lazy requester.
     */
    private val apiService: IService = retrofitHelper.create(IService::class.java, null)
    var callback: OnCompleteListener? = null

    fun <T> request(url: String, commonSubscriber: ApiCallback<T>, disposable: CompositeDisposable?): ApiCallback<T> {
        return requestWithParams(url, null, commonSubscriber, disposable)
    }

    fun <Param, T> requestWithParams(
        url: String?,
        param: Param?,
        commonSubscriber: ApiCallback<T>,
        disposable: CompositeDisposable? = null
    ): ApiCallback<T> {
        commonSubscriber.setUrl(url)

        val paramMap: Map<String, String?> = if (param == null) {
            emptyMap()
        } else {
            // The JSON round trip turns each field of the parameter object into a form entry; for
            // example, a parameter whose name field is "a" becomes the map name=a.
            GsonUtils.fromJson(GsonUtils.toJson(param), object : TypeToken<Map<String, String>>() {}.type)
        }

        val form = mutableMapOf<String, String>().apply {
            // Entries with null values are dropped because the form map holds only non-null
            // strings.
            paramMap.forEach { (key, value) ->
                if (value != null) {
                    put(key, value)
                }
            }
        }

        apiService.postForm(url, form)
            .compose(SchedulerUtils.applySchedulers())
            .subscribeWith(commonSubscriber)
            .apply {
                // Without a CompositeDisposable the request runs to completion and cannot be
                // cancelled through one.
                disposable?.add(this)
            }

        return commonSubscriber
    }

    fun <Param, T> requestString(
        url: String,
        param: Param?,
        commonSubscriber: ApiCallback<T>
    ): ApiCallback<T> {
        // Passes no CompositeDisposable, so the caller holds only the returned subscriber.
        return requestWithBody(url, param, commonSubscriber, null)
    }

    fun <Param, T> requestWithBody(
        url: String,
        param: Param?,
        commonSubscriber: ApiCallback<T>,
        disposable: CompositeDisposable?
    ): ApiCallback<T> {
        commonSubscriber.setUrl(url)
        // A String parameter is sent unchanged because encoding it again would wrap it in JSON
        // quotes.
        val paramString = if (param is String) {
            param
        } else {
            GsonUtils.toJson(param)
        }

        apiService.postJson(url, paramString)
            .compose(SchedulerUtils.applySchedulers())
            .subscribeWith(commonSubscriber)
            .apply {
                disposable?.add(this)
            }

        return commonSubscriber
    }

}
