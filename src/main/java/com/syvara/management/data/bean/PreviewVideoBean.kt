/*
 * Wraps a single non-null video url string as an immutable value.
 */
package com.syvara.management.data.bean

data class PreviewVideoBean(
    val url: String
)
