package app.media

/** The answer of [MediaConfig]: the picked paths, or why nothing was picked. */
interface MediaCallback {
    fun onPermissionResult(granted: Boolean, permissions: MutableList<String?>?)
    fun onFailure(message: String?)
}
