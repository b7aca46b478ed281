package app.detail.model

/** The card of a share: title, cover, text and link. */
class DetailData {
    var title: String? = null
    var coverUrl: String? = null
    var description: String? = null
    var webpageUrl: String? = null
}
