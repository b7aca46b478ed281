/*
 * Provides one shared upload repository that passes a multipart body to the service's uploadPhoto
 * call and delivers the response into the caller's LiveData through requestNoCache.
 */
package app.upload

import androidx.lifecycle.MutableLiveData
import app.base2.ManagementRepository
import com.syvara.management.data.bean.UpFilesBean
import okhttp3.RequestBody

/**
 * 文件上传仓库
 */
class UploadRepository : ManagementRepository() {

    companion object {
        @Volatile
        private var instance: UploadRepository? = null

        /**
         * The volatile field is read without a lock first, then checked again inside synchronized,
         * so concurrent first calls create only one instance.
         */
        fun getInstance(): UploadRepository =
                instance ?: synchronized(this) {
                    instance
                            ?: UploadRepository().also {
                                instance = it
                            }
                }
    }

    /**
     * 上传文件
     * @param requestBody RequestBody
     * @param liveData MutableLiveData
     */
    fun upload(requestBody: RequestBody, liveData: MutableLiveData<UpFilesBean>) {
        requestNoCache(getService().uploadPhoto(requestBody), liveData)
    }
}
