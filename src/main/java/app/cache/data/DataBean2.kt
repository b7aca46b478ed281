package app.cache.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.cache.IDataConstant
import com.google.gson.annotations.SerializedName

/**
 * 存储的数据的实体类
 */
@Entity(tableName = IDataConstant.TABLE_DATA)
class DataBean2 {
    /**
     * id
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = IDataConstant.ID)
    @SerializedName("id")
    var id: Int = 0

    /**
     * 数据键
     */
    @SerializedName("data_key")
    var dataKey: String = ""


    /**
     * 缓存的数据值
     */
    @ColumnInfo(name = IDataConstant.DATA_VALUE)
    @SerializedName("data_value")
    var dataValue: String = ""
}
