package app.detail

/** What a page asks the app to reload. */
class ReloadKey {
    var key: String? = null
}
