/*
 * Holds a total count and QuickBean rows; nothing ties total to rows.size.
 */
package com.syvara.management.data.bean

data class QuickDataBean(
    val total: Int,
    val rows: List<QuickBean>
)
