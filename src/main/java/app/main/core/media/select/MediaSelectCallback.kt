package app.main.core.media.select

/** The answer of [MediaSelector]: the picked paths, or why nothing was picked. */
interface MediaSelectCallback {
    fun onSuccess(hasPermissions: Boolean, list: List<String>?)
    fun onFailure(message: String?)
}
