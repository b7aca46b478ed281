/*
 * Holds one page of a list: the total count and the rows of type T.
 */
package com.syvara.core.app.net.base

import java.io.Serializable

// 列表数据：总条数 total 与数据 rows，通过泛型接收具体的实体对象
open class DataList<T> : Serializable {
    var total = 0
    var rows: List<T> = emptyList()
    override fun toString(): String {
        return "total:$total,rows:$rows"
    }
}
