/*
 * Pairs an uploaded file's key with its URL; both non-null.
 */
package com.syvara.management.data.bean

data class UpFileBean (
    val fileKey: String,
    val fileUrl: String
)
