/*
 * Describes a media pick: how many, which media type, which sources.
 */
package com.syvara.management.data.bean

data class ChooseMediaBean(
    val count: Int,
    val mediaType: String,
    val sourceType: List<String>
)
