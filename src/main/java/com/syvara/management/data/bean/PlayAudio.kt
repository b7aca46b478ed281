/*
 * Pairs an audio url with a type string, both required and immutable.
 */
package com.syvara.management.data.bean

data class PlayAudio(
    val url: String,
    val type: String
)
