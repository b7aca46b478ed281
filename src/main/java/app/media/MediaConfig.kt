package app.media

import android.app.Activity

/**
 * The media picker's settings for one pick: images (type 1), videos (type 0) or both, one or
 * several. The paths come back through [MediaCallback.onPermissionResult].
 */
class MediaConfig private constructor() {

    private var mediaType = 1
    private var multiSelect = false
    private var allowVideo = false

    fun setMediaType(type: Int) { mediaType = type }
    fun setShowCamera(show: Boolean) {}
    fun setCompressImage(compress: Boolean) {}
    fun setMultiSelect(multi: Boolean) { multiSelect = multi }
    fun setAllowVideo(allow: Boolean) { allowVideo = allow }
    fun setPreviewEnabled(enabled: Boolean) {}

    fun start(activity: Activity, callback: MediaCallback) {
        val mime = when {
            allowVideo -> "*/*"
            mediaType == 0 -> "video/*"
            else -> "image/*"
        }
        MediaPickActivity.start(activity, mime, multiSelect) { paths ->
            if (paths.isEmpty()) callback.onFailure("nothing picked") else callback.onPermissionResult(true, paths.toMutableList())
        }
    }

    companion object {
        private val instance = MediaConfig()

        /** One shared instance: the settings a caller made carry over to the next pick. */
        @JvmStatic
        fun getInstance() = instance
    }
}
