/*
 * Carries a list of image URL strings plus an integer named current.
 */
package com.syvara.management.data.bean

data class PreviewImageBean(
    val urls: List<String>,
    val current: Int
)
