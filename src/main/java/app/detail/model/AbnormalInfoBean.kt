package app.detail.model

/** An API error a page reports. */
class AbnormalInfoBean {
    var apiUrl: String? = null
    var code: String? = null
    var errorMessage: String? = null
    var isEmphasis: Boolean = false
}
