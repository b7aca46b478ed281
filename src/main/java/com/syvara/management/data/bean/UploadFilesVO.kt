/*
 * Nullable list of Row entries alongside a non-null Int total.
 */
package com.syvara.management.data.bean

data class UploadFilesVO(
    val rows: List<Row>?,
    val total: Int
)
