package app.detail.model

import android.graphics.Bitmap

/** What a page shares to WeChat: its type (e.g. "webpage") and the card. */
class DetailModel {
    var type: String? = null
    var data: DetailData? = null
    var bitmap: Bitmap? = null
}
