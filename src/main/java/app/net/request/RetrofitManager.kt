/*
 * Singleton that holds one Retrofit, built lazily with the fixed base URL and the shared OkHttp
 * client. The instance has an RxJava2 call adapter and a Gson converter, and retrofitValue hands
 * out that same instance.
 */
package app.net.request

import com.syvara.core.app.net.base.IHttpConstant
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络请求管理类
 * @property retrofit [Retrofit]
 */
class RetrofitManager private constructor() {
    companion object {
        @Volatile
        private var instance: RetrofitManager? = null
        fun getInstance(): RetrofitManager = instance ?: synchronized(this) {
            instance ?: RetrofitManager().also {
                instance = it
            }
        }
    }

    /**
     * [Retrofit]
     * 一个线程安全的[Retrofit]
     */
    private val retrofit: Retrofit by lazy {
        // By default, lazy is synchronized, so concurrent first reads still build the Retrofit
        // only once.
        Retrofit.Builder()
            .baseUrl(IHttpConstant.BASE_URL)
            .client(OkHttpManager.getInstance().client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }


    val retrofitValue get() = retrofit
}
