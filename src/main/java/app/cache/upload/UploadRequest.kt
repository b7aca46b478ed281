package app.cache.upload

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.cache.IDataConstant
import com.google.gson.annotations.SerializedName

/**
 * 上传请求接口记录
 */
@Entity(tableName = IDataConstant.TABLE_UPLOAD_REQUEST)
class UploadRequest {
    /**
     * With an id of 0, Room generates the key on insert; delete matches rows by this key.
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("request_http")
    var requestHttp: String = ""

    /**
     * 待上传参数
     */
    @SerializedName("request_params")
    var requestParams: String = ""

    override fun toString(): String {
        return "上传请求接口->id:$id,http:$requestHttp,params:$requestParams"
    }
}
