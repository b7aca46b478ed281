package app.detail

/**
 * 刷新key
 */
data class reloadFresh(
    var key: String? = null
)
