/*
 * Gathers the item count and media kinds of one pick, opens MediaPickActivity with them and passes
 * the returned paths to a MediaSelectCallback. getInstance builds a new selector on each call, so
 * each pick starts from one image.
 */
package app.main.core.media.select

import android.app.Activity
import app.media.MediaPickActivity

/**
 * The file chooser of a page's file input: how many items and which kinds.
 */
class MediaSelector private constructor() {

    private var maxCount = 1
    private var videoEnabled = false
    private var audioEnabled = false
    private var imageEnabled = true

    fun setMaxCount(count: Int) { maxCount = count }
    fun setVideoEnabled(enabled: Boolean) { videoEnabled = enabled }
    fun setAudioEnabled(enabled: Boolean) { audioEnabled = enabled }
    fun setImageEnabled(enabled: Boolean) { imageEnabled = enabled }
    fun setAutoSave(autoSave: Boolean) {}

    fun start(activity: Activity, callback: MediaSelectCallback) {
        val kinds = listOfNotNull("image/*".takeIf { imageEnabled }, "video/*".takeIf { videoEnabled }, "audio/*".takeIf { audioEnabled })
        // Multiple selection is asked for only above one item, and the paths are cut to maxCount:
        // five paths with maxCount 3 give three.
        MediaPickActivity.start(activity, kinds.singleOrNull() ?: "*/*", maxCount > 1) { paths ->
            if (paths.isEmpty()) callback.onFailure("nothing picked") else callback.onSuccess(true, paths.take(maxCount))
        }
    }

    companion object {
        @JvmStatic
        fun getInstance() = MediaSelector()
    }
}
