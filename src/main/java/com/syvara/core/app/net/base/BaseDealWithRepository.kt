/*
 * Runs Flowable requests of BaseResponse for repositories and routes each outcome into a
 * MutableLiveData. The four public request variants differ only in whether the result is cached
 * and whether a DataSuccess callback is called. All of them delegate to requestBody, which builds
 * the subscriber, subscribes it and registers it with addSubscribe. A response that passes
 * dataIsOk is posted, passed to the callback and, when caching is on, saved as JSON under the
 * cache key. Every other outcome posts null, and most of them show a toast first. Subclasses
 * supply offline(), which runs when an ApiException carries code 666.
 */
package com.syvara.core.app.net.base

import androidx.lifecycle.MutableLiveData
import app.core.AppConfig
import app.net.request.CommonSubscriber
import app.net.error.ApiErrorFunction
import app.cache.CacheManager
import app.cache.data.DataBean2
import app.util.JsonUtils
import app.util.Logger
import app.util.SchedulerUtils
import app.util.ToastUtils
import com.quavivio.core.net.http.ApiException
import io.reactivex.Flowable

abstract class BaseDealWithRepository : BaseRepository() {

    /**
     * Optional hook that the success path calls with the response data right after that data is
     * posted to the LiveData.
     */
    interface DataSuccess<T> {
        fun success(data: T?)
    }

    fun <T> request(
        request: Flowable<BaseResponse<T>>,
        liveData: MutableLiveData<T>,
        cacheKey: String = ""
    ) {
        requestBody(
            request = request,
            liveData = liveData,
            isCache = true,
            cacheKey = cacheKey,
            callback = null
        )
    }

    // 不缓存请求结果
    fun <T> requestNoCache(
        request: Flowable<BaseResponse<T>>,
        liveData: MutableLiveData<T>
    ): CommonSubscriber<*> {
        // Unlike request and the callback variants, this returns the subscriber to the caller.
        return requestBody(
            request = request,
            liveData = liveData,
            isCache = false,
            cacheKey = "",
            callback = null
        )
    }

    fun <T> requestWithCallBack(
        request: Flowable<BaseResponse<T>>,
        liveData: MutableLiveData<T>,
        callback: DataSuccess<T>,
        cacheKey: String = ""
    ) {
        requestBody(
            request = request,
            liveData = liveData,
            isCache = true,
            cacheKey = cacheKey,
            callback = callback
        )
    }

    // 不缓存请求结果
    fun <T> requestWithCallBackNoCache(
        request: Flowable<BaseResponse<T>>,
        liveData: MutableLiveData<T>,
        callback: DataSuccess<T>
    ) {
        requestBody(
            request = request,
            liveData = liveData,
            isCache = false,
            cacheKey = "",
            callback = callback
        )
    }

    fun <T> requestBody(
        request: Flowable<BaseResponse<T>>,
        liveData: MutableLiveData<T>,
        isCache: Boolean = false,
        cacheKey: String = "",
        callback: DataSuccess<T>?
    ): CommonSubscriber<*> {
        // onSuccess and onError forward to the private handlers below, so every outcome ends with
        // either the data or null posted to liveData.
        val subscriber = object : CommonSubscriber<BaseResponse<T>>() {
            override fun onSuccess(response: BaseResponse<T>) {
                requestOnSuccess(response, liveData, callback, isCache, cacheKey)
            }

            override fun onError(e: Throwable) {
                // The base CommonSubscriber's error handling runs first, and then the error
                // becomes a LiveData update.
                super.onError(e)
                requestOnError(e, liveData)
            }
        }

        request.compose(SchedulerUtils.applySchedulers())
            .onErrorResumeNext(ApiErrorFunction())
            .subscribeWith(subscriber)
        // Registered with the base repository's addSubscribe after subscribing; the same
        // subscriber is also returned.
        addSubscribe(subscriber)
        return subscriber
    }

    private fun <T> requestOnSuccess(
        response: BaseResponse<T>?,
        liveData: MutableLiveData<T>,
        success: DataSuccess<T>?,
        isCache: Boolean = false,
        cacheKey: String = ""
    ) {
        // Only data that dataIsOk accepts is posted, called back and cached; otherwise the
        // response message is toasted, or "操作失败" when the message is null.
        if (dataIsOk(response)) {
            liveData.postValue(response?.data)
            success?.success(response?.data)
            val json: String = JsonUtils.toJsonSafe(response?.data)
            requestDataSaveDataBase(isCache, cacheKey, json)
        } else {
            toastData(response?.message, liveData)
        }
    }

    private fun <T> requestOnError(e: Throwable, liveData: MutableLiveData<T>) {
        when (e) {
            is ApiException -> {
                liveData.postValue(null)
                // Code 666 is the only case that reaches the subclass's offline(); other
                // ApiExceptions just post null, with no toast.
                if (e.code == 666) offline()
            }
            else -> toastData(null, liveData)
        }
    }

    private fun requestDataSaveDataBase(isCache: Boolean, cacheKey: String, json: String) {
        if (isCache) {
            CacheManager.getInstance().saveDataIfAbsent(
                DataBean2().apply {
                    dataKey = cacheKey
                    dataValue = json
                }
            )
            // The log line is written after every save call, without checking its result.
            Logger.error("lal-封装类保存数据成功")
        }
    }

    /**
     * Posts null after the toast, so each failure path still delivers a value to observers.
     */
    private fun <T> toastData(error: String?, liveData: MutableLiveData<T>) {
        ToastUtils.showText(AppConfig.getInstance().context, error ?: "操作失败")
        liveData.postValue(null)
    }

    abstract fun offline()
}
