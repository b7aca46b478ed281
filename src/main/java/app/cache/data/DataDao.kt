package app.cache.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.cache.IDataConstant

/**
 * 缓存数据记录接口
 */
@Dao
interface DataDao {
    /**
     * 根据数据键查询数据
     *
     * @param key 对应数据表中的数据键
     * @return 匹配的[DataBean2]列表
     */
    @Query("SELECT * FROM ${IDataConstant.TABLE_DATA} WHERE ${IDataConstant.DATA_KEY} =:key")
    fun queryData(key: String): MutableList<DataBean2>

    /**
     * 主键冲突则替换原记录
     *
     * @param dataBeans 需要添加或更新的数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(vararg dataBeans: DataBean2)

    /**
     * 批量更新数据
     *
     * @param dataBeans 需要批量更新的数据
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateData(vararg dataBeans: DataBean2)
}
