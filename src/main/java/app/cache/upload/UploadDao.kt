package app.cache.upload

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.cache.IDataConstant

/**
 * [Room] 服务接口
 */
@Dao
interface UploadDao {
    /**
     * 检索全部待上传接口记录
     *
     * @return List<UploadRequest>
     */
    @Query("SELECT * FROM ${IDataConstant.TABLE_UPLOAD_REQUEST}")
    fun getAll(): MutableList<UploadRequest>

    /**
     * 保存网络请求记录
     *
     * @param uploadRequests 需要保存的记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUploadRequests(vararg uploadRequests: UploadRequest)

    /**
     * 删除已发出的网络请求记录
     *
     * @param uploadRequests 需要删除的记录
     */
    @Delete
    fun deleteUploadRequests(vararg uploadRequests: UploadRequest)
}
