/*
 * Gives repository-backed ViewModels toast helpers, input checks and a network-aware way to load
 * or upload data. requestData and upData run on a background executor and check reachability
 * through getDataByNetStatus. When the network is reachable, they run the caller's lambda. When it
 * is not, they take an offline branch instead: requestData loads the cached value for a key into
 * the LiveData, and upData stores the upload parameters as JSON. Toasts use the context from
 * AppConfig, and the loading dialog uses the current activity from AppManager.
 */
package com.syvara.core.app.net.base

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.core.AppConfig
import app.core.AppManager
import app.cache.CacheManager
import app.cache.upload.UploadRequest
import app.util.AppExecutors
import app.util.DialogUtils
import app.util.JsonUtils
import app.util.Logger
import app.util.NetworkUtils
import app.util.ToastUtils

/**
 * @desc : ViewModel
 */
abstract class BaseDealWithViewModel<V : BaseDealWithRepository>(
    private val model: V
) : BaseViewModel<V>(model) {

    /**
     * Resolved from AppConfig on first use, then reused for every toast.
     */
    val mContext: Context by lazy {
        AppConfig.getInstance().context
    }

    fun toast(content: String) {
        ToastUtils.showText(mContext, content)
    }

    fun toast(resId: Int) {
        ToastUtils.showText(mContext, mContext.getString(resId))
    }

    /**
     * Returns true after toasting msg when content is null or empty, so callers can stop on true.
     */
    fun contentIsEmpty(content: String?, msg: String): Boolean {
        if (TextUtils.isEmpty(content)) {
            toast(msg)
            return true
        }
        return false
    }

    fun contentIsEmpty(content: String?, resId: Int): Boolean {
        if (TextUtils.isEmpty(content)) {
            toast(resId)
            return true
        }
        return false
    }

    /**
     * True means invalid: a null or empty value, or any length other than 11, shows a hint; for
     * example, a 10-digit entry returns true.
     */
    fun phoneError(phone: String?): Boolean {
        if (TextUtils.isEmpty(phone) || phone == null || phone.length != 11) {
            toast("请输入正确的手机号")
            return true
        }
        return false
    }

    fun showLoad(msg: String = "") {
        DialogUtils.showLoading(AppManager.getInstance().currentActivity(), msg)
    }

    /**
     * Page size is fixed at 10; page 3 gives currentPage 3 and pageSize 10.
     */
    fun getListParams(page: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            this["currentPage"] = page
            this["pageSize"] = 10
        }
    }

    internal fun saveRequestParams(paramsKey: String, params: Map<String, Any>) {
        CacheManager.getInstance().saveUploadRequest(
            UploadRequest().apply {
                requestParams = JsonUtils.mapToJson(params)
                requestHttp = paramsKey
            }
        )
        Logger.error("lal-离线状态，保存参数成功")
    }

    internal fun <T> getRoomData(
        cacheKey: String,
        t: Class<T>,
        liveData: MutableLiveData<T>
    ) {
        CacheManager.getInstance().loadLiveData(cacheKey, t, liveData)
    }

    /**
     * Returns false after running offlineAction when the network is unreachable, and returns true
     * otherwise without running it.
     */
    internal fun getDataByNetStatus(
         offlineAction: () -> Unit
    ): Boolean {
        val status = NetworkUtils.isInternetReachable()
        if (!status) { // 无网络
            offlineAction.invoke()
            return false
        }
        return true
    }

    fun <T> requestData(
        cacheKey: String,
        t: Class<T>,
        liveData: MutableLiveData<T>,
        request: () -> Unit
    ) {
        AppExecutors.getInstance().backgroundExecutor().execute {
            // Offline, the cached value under cacheKey is loaded into liveData and request is
            // skipped.
            if (!getDataByNetStatus { getRoomData(cacheKey, t, liveData) }) return@execute
            // === 在线 ===
            request.invoke()
        }
    }

    fun upData(
        paramsKey: String,
        params: Map<String, Any>,
        upRequest: () -> Unit
    ) {
        AppExecutors.getInstance().backgroundExecutor().execute {
            // Offline, the parameters are stored under paramsKey instead of calling upRequest.
            if (!getDataByNetStatus { saveRequestParams(paramsKey, params) }) return@execute
            upRequest.invoke()
        }
    }
}
