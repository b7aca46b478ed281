/*
 * Builds a multipart form from local file paths and refuses it when the list is empty or the
 * summed sizes pass a limit. Otherwise it shows loading and sends the form through the repository.
 * The result lands in one lazily created LiveData, returned by both getUploadResult and
 * getLiveData.
 */
package app.upload

import androidx.lifecycle.MutableLiveData
import com.syvara.core.app.net.base.BaseDealWithViewModel
import com.syvara.management.data.bean.UpFilesBean
import app.util.FileUtils
import app.util.ToastUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * 文件上传 ViewModel
 */
class UploadViewModel(private val repository: UploadRepository) : BaseDealWithViewModel<UploadRepository>(repository) {
    private val liveDataLazy = lazy { MutableLiveData<UpFilesBean>() }
    fun uploadFiles(paths: List<String>): Boolean {
        if(paths.isEmpty()){
            return false
        }
        var totalSize = 0.0
        val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
        paths.forEach {
            // Sizes are summed as getFormattedSize returns them, and each file is added as a
            // "file" part before the limit is checked.
            totalSize += FileUtils.getFormattedSize(it, 2)
            //传入文件
            val file = File(it)
            val body: RequestBody = RequestBody.create("multipart/form-data".toMediaType(), file)
            // addFormDataPart添加到请求主体
            builder.addFormDataPart("file", FileUtils.generateFileName(file.name), body)
        }
        // On rejection the built form is dropped, nothing is sent and the caller gets false.
        if(totalSize > 40960){
            ToastUtils.showText(mContext, "选择文件过大，请重新选择")
            return false
        }
        //创建请求主体
        val params = builder.build()
        showLoad()
        repository.upload(params, getLiveData())
        return true
    }

    fun getUploadResult(): MutableLiveData<UpFilesBean> {
        return getLiveData()
    }

    fun getLiveData(): MutableLiveData<UpFilesBean> {
        return liveDataLazy.value
    }
}
