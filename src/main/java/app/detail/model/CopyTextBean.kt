package app.detail.model

/** Text the page asks to copy. */
class CopyTextBean {
    var text: String? = null
}
