/*
 * Declares a Retrofit endpoint that posts a request body built by the caller and emits the
 * server's wrapped upload result as an RxJava Flowable.
 */
package app.network.common

import com.syvara.core.app.net.base.BaseResponse
import com.syvara.management.data.bean.UpFilesBean
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 图片上传接口
 */
interface PhotoUploadApi {
    @POST("v1/frameworks/photos/uploads")
    fun uploadPhoto(@Body body: RequestBody): Flowable<BaseResponse<UpFilesBean>>
}
