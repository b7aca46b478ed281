/*
 * Process-wide singleton over a Room database that stores JSON string records under keys, plus
 * queued upload requests. Every read and write runs as a task on the AppExecutors executor, and
 * query results reach callbacks on that worker thread. The exception is loadLiveData, which parses
 * each record with JsonUtils and posts the result to the main thread. saveDataIfAbsent queries and
 * then inserts or updates, while saveData only updates rows that already exist. The database is
 * built lazily on first use.
 */
package app.cache

import app.cache.data.DataBean2
import app.cache.upload.UploadRequest
import app.core.AppConfig
import app.util.AppExecutors
import app.util.JsonUtils
import app.util.Logger
import com.syvara.core.database.AppDataBase
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.room.Room

/**
 * 缓存管理类
 * @property database AppDataBase
 */
class CacheManager private constructor() {
    companion object {
        @Volatile
        private var instance: CacheManager? = null

        /**
         * 获取缓存对象
         * @return CacheManager
         */
        fun getInstance(): CacheManager = instance ?: synchronized(this) {
            // Double-checked locking: the @Volatile field makes a published instance visible to
            // other threads, and the second null check inside the lock stops a second instance
            // from being built.
            instance ?: CacheManager().apply {
                instance = this
            }
        }
    }

    /**
     *
     * 初始化[AppDataBase]
     */
    private val database by lazy {
        // The first access normally happens on an executor thread, which matters because Room
        // rejects queries on the main thread by default.
        Room.databaseBuilder(
                AppConfig.getInstance().application,
                AppDataBase::class.java,
                "roomDB"
        ).build()
    }

    /**
     * 重置方法
     */
    fun reset() {

    }

    /**
     * 访问接口,查询LiveData
     */
    fun <T> loadLiveData(
        key: String,
        t: Class<T>,
        liveData: MutableLiveData<T>
    ) {
        // The parsed value arrives later, posted to the main thread; nothing is returned from this
        // call.
        queryData(key, LiveDataCallBack(t, liveData))
    }

    /**
     * 根据[CacheManager.database]保存数据
     * @param bean DataBean2
     */
    fun saveData(bean: DataBean2) {
        // An update matches rows by primary key, so a bean whose id matches no stored row changes
        // nothing.
        AppExecutors.getInstance().executor().execute {
            database.dataDao().updateData(bean)
        }
    }

    /**
     * 按[DataBean2.dataKey]查询已有记录后保存数据
     * @param bean DataBean2
     */
    fun saveDataIfAbsent(bean: DataBean2) {
        // The runnable's run calls queryData, which queues a second task, so the query and the
        // save run one step later than this task.
        AppExecutors.getInstance().executor().execute(SaveDataRunnable(bean))
    }

    /**
     * 保存数据到异步任务线程
     * @property bean DataBean2
     * @constructor
     */
    inner class SaveDataRunnable(
        private val bean: DataBean2
    ) : Runnable {
        override fun run() {
            queryData(
                bean.dataKey, SaveDataCallBack()
            )
        }

        /**
         * 保存数据回调
         */
        inner class SaveDataCallBack : DataCallBack {
            override fun onResult(list: List<DataBean2>) {
                // When no row has this key, the bean is inserted; with id 0, Room assigns a new
                // id.
                if (list.isEmpty()) {
                    database.dataDao().insertData(bean)
                } else {
                    // Every row with the key gets the new value: for example, two rows under one
                    // key are both updated and stay as two rows.
                    for (dataBean2 in list) {
                        dataBean2.dataValue = bean.dataValue
                        database.dataDao().updateData(dataBean2)
                    }
                }
            }
        }
    }

    /**
     * 根据[CacheManager.database]保存数据
     * @param bean UploadRequest
     */
    fun saveUploadRequest(bean: UploadRequest) {
        AppExecutors.getInstance().executor().execute {
            database.uploadDao().insertUploadRequests(bean)
        }
    }

    /**
     * 根据[CacheManager.database]删除上传请求接口记录
     * @param bean UploadRequest
     */
    fun deleteUploadRequest(bean: UploadRequest) {
        AppExecutors.getInstance().executor().execute {
            database.uploadDao().deleteUploadRequests(bean)
        }
    }

    /**
     * 根据[CacheManager.database]获取上传请求接口记录
     * @param callBack UploadRequestCallBack
     */
    fun queryUploadRequests(callBack: UploadRequestCallBack) {
        AppExecutors.getInstance().executor().execute {
            // The callback runs on the executor thread, not the main thread.
            callBack.onResult(database.uploadDao().getAll())
        }
    }

    /**
     * 上传请求回调
     */
    interface UploadRequestCallBack {
        /**
         * 请求回调
         *
         * @param uploadRequests
         */
        fun onResult(uploadRequests: List<UploadRequest>)
    }

    /**
     * 查询数据
     * @param key String
     * @param callBack DataCallBack
     */
    fun queryData(key: String, callBack: DataCallBack) {
        AppExecutors.getInstance().executor().execute {
            // The result list can be empty, and the callback still receives it.
            callBack.onResult(database.dataDao().queryData(key))
        }
    }

    /**
     * 获取到数据空间回调
     */
    interface DataCallBack {
        /**
         * 查询结果
         *
         * @param dataBeans
         */
        fun onResult(dataBeans: List<DataBean2>)
    }

    /**
     * 获取缓存实践回调
     *
     * @param T
     * @property clazz Class<T>
     * @property liveData o<T>
     * @constructor
     */
    private class LiveDataCallBack<T>(
        private val clazz: Class<T>,
        private val liveData: MutableLiveData<T>
    ) : DataCallBack {

        /**
         * LiveData.setValue must run on the main thread, so each value is posted through this
         * handler.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * 将每条缓存记录转换为[T]后发送给[liveData],转换失败时发送null
         *
         * @param list
         */
        override fun onResult(list: List<DataBean2>) {
            // Each record posts its own value, so when several rows match, observers may see them
            // in turn and the last one stays. An empty list posts nothing and leaves liveData
            // unchanged.
            for (dataBean in list) {
                Logger.error("lal-key:${dataBean.dataKey}")
                val value = dataBean.dataValue
                try {
                    val methodBean = JsonUtils.fromJson(value, clazz)
                    Logger.error("lal-RoomClient,获取缓存数据 bean:$methodBean")
                    mainHandler.post { liveData.value = methodBean }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.error("lal-RoomClient,获取缓存数据转化失败,Error:${e.message}")
                    // A failed parse posts null, so observers see null rather than the previous
                    // value.
                    mainHandler.post { liveData.value = null }
                }
            }
        }
    }
}
