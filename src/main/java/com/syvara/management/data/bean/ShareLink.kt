/*
 * Holds one share payload: required text fields plus nullable cover, poster, webpage and content
 * values.
 */
package com.syvara.management.data.bean

import java.io.Serializable

data class ShareLink(
    val key: String,
    val title: String,
    val description: String,
    val url: String,
    val type: Int,
    val coverUrl: String?,
    val posterUrl: String?,
    val webpageUrl: String?,
    val content: String?

) : Serializable
