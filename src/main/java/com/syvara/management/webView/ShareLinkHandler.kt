/*
 * Answers an H5 share request by showing a share dialog; once a channel is chosen, it shares a
 * webpage through WxShareHelper. A missing title or description falls back to the app name, and a
 * missing URL or cover becomes an empty string. Index 1 passes true as the final share flag; every
 * other index passes false.
 */
package com.syvara.management.webView

import app.share.wechat.WxShareHelper
import app.detail.ShareListener
import app.ui.share.ShareDialog
import com.syvara.management.data.bean.ShareLink
import me.jessyan.autosize.R

/**
 * 分享链接回调：弹出分享弹窗，按所选渠道分享带封面的网页。
 */
class ShareLinkHandler(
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
                val thumbUrl = mShareLink?.coverUrl ?: ""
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
