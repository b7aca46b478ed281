/*
 * A Serializable pair of a media file URL and its cover image URL.
 */
package com.syvara.management.weight

import java.io.Serializable

data class PhotoAndVideoBean(
    var fileUrl: String,
    var coverUrl: String
) : Serializable
