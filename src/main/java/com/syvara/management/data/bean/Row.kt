/*
 * Holds one record: a Long createTime plus six non-null strings, including url and sourceUrl.
 */
package com.syvara.management.data.bean

data class Row(
    val createTime: Long,
    val createUserKey: String,
    val key: String,
    val name: String,
    val originalName: String,
    val sourceUrl: String,
    val url: String
)
