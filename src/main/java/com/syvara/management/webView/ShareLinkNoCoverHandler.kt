/*
 * Follows the same flow as ShareLinkHandler, except that it always shares with an empty thumbnail
 * URL. Index 1 from the dialog passes true as the final flag and any other index passes false. A
 * missing title or description falls back to the app name, and a missing URL becomes empty.
 * BaseWebActivity registers it as the page listener.
 */
package com.syvara.management.webView

import app.share.wechat.WxShareHelper
import app.detail.ShareListener
import app.ui.share.ShareDialog
import com.syvara.management.data.bean.ShareLink
import me.jessyan.autosize.R

/** 同 [ShareLinkHandler]，但分享时不带封面。 */
class ShareLinkNoCoverHandler(
    private val view: MyWebView,
    private val activity: BaseWebActivity
) : ShareListener {

    override fun shareData(mShareLink: ShareLink, mTitleLink: Any?, flag: Boolean) {
        val dialog = ShareDialog(activity)
        dialog.setShareListener(object : ShareDialog.ShareListener {
            override fun onShare(index: Int) {
                val wxShare = WxShareHelper(activity)
                val title = mShareLink?.title ?: view.resources.getString(R.string.app_name)
                val description = mShareLink?.description ?: view.resources.getString(R.string.app_name)
                val uri = mShareLink?.url ?: ""
                val thumbUrl = ""
                if (index == 1) {
                    wxShare.shareWebpage(title, description, uri, thumbUrl, true)
                    return
                }
                wxShare.shareWebpage(title, description, uri, thumbUrl, false)
            }
        })
        dialog.show()
    }
}
