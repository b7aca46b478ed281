package app.detail.model

/** What a page shares to WeChat: its type (e.g. "webpage") and the card. */
class DetailModel {
    var type: String? = null
    var data: DetailData? = null
}
