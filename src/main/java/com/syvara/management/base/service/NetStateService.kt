package com.syvara.management.base.service

import android.content.Intent
import androidx.core.app.JobIntentService
import app.cache.CacheManager
import app.cache.CacheManager.UploadRequestCallBack
import app.cache.upload.UploadRequest
import app.network.common.PhotoUploadApi
import app.net.request.RetrofitManager
import app.util.Logger
import app.network.ApiCallback
import app.network.ApiClient
import com.syvara.core.app.net.base.BaseResponse
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import retrofit2.Retrofit

/**
 * 描述:监听网络状态
 */
class NetStateService : JobIntentService() {
    private val apiService: Retrofit by lazy {
        RetrofitManager.getInstance().retrofitValue
    }

    private val photoService: PhotoUploadApi by lazy {
        apiService.create(PhotoUploadApi::class.java)
    }
    private var disposable: CompositeDisposable? = null
    /**
     * JobIntentService runs this off the main thread, so the cache query may block here.
     */
    override fun onHandleWork(intent: Intent) {
        getScreenOfEvent()
    }

    /**
     * 获取文件缓存表
     */
    private fun getScreenOfEvent() {
        CacheManager.getInstance()
            .queryUploadRequests(object : UploadRequestCallBack{
                // Requests are handled in list order; an empty list does nothing.
                override fun onResult(list: List<UploadRequest>) {
                    for (bean in list) {
                        Logger.error("lal-获取到数据库的数据,bean:${bean.toString()}")
                        bean.handleBean()
                    }
                }
            })
    }

    /**
     * Null entries in the list are skipped. The stored request is posted again, its params as the
     * JSON body; it is not tied to this service, which may stop before the reply comes. Once the
     * server accepts it, the stored request is deleted, so a later reconnect does not send it again.
     */
    private fun UploadRequest?.handleBean() {
        val bean = this ?: return
        ApiClient.requestWithBody(requestHttp, requestParams, object : ApiCallback<Any>(Any::class.java) {
            override fun onSuccess(httpResponse: Response<String>, response: BaseResponse<*>, data: Any?) {
                CacheManager.getInstance().deleteUploadRequest(bean)
            }
        }, null)
    }


    /**
     * 解绑RXJave通信
     */
    private fun disposeSubscription() {
        // Cleared after disposing so a second call does nothing.
        if (null != disposable) disposable!!.dispose().also { disposable = null }
    }

    override fun onDestroy() {
        // Releases the subscription before the service finishes shutting down.
        disposeSubscription()
        super.onDestroy()
    }
}
