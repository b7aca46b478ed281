package app.detail.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.detail.model.DetailModel
import app.share.wechat.WxShareHelper
import java.net.URL

/**
 * Shares a page's card to WeChat: to a chat (type 0) or to moments (type 1).
 */
class ShareHelper(private val activity: Activity) {

    /** The cover image, or null when it can't be had. */
    fun loadBitmap(url: String): Bitmap? = try {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    fun share(detailModel: DetailModel, type: Int) {
        val data = detailModel.data ?: return
        WxShareHelper(activity).shareWebpage(
            data.title ?: "", data.description ?: "", data.webpageUrl ?: "", data.coverUrl ?: "", type == 1
        )
    }
}
