/*
 * Shares a web page link to WeChat as either a chat message or a Moments post. shareWebpage runs
 * on a new background thread and loads a thumbnail from a URL, or uses the launcher icon. It
 * builds a message with a 100 by 100 PNG thumbnail and passes it to sendWxRequest. sendWxRequest
 * checks that WeChat is installed and that the owning activity is alive before choosing the scene
 * and sending. The SDK handle is created and registered once per helper, in the constructor.
 */
package app.share.wechat

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util.ToastUtils
import com.fennolia.homanager.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL
import kotlin.concurrent.thread

class WxShareHelper(val context: Context) {

    /**
     * 微信分享类
     */
    private val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false).also {
        it.registerApp("YOUR_WX_APP_ID")
    }

    /**
     * 微信分享场景 - 会话
     */
    private var sceneSession = SendMessageToWX.Req.WXSceneSession
    /**
     * 微信分享场景 - 朋友圈
     */
    private val sceneTimeline = SendMessageToWX.Req.WXSceneTimeline

    /**
     * 图片压缩
     *
     * @param recycle 是否回收Bitmap
     */
    private fun compressToPng(source: Bitmap, recycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 does not change the output.
        source.compress(Bitmap.CompressFormat.PNG, 100, output)
        // createMessage passes true for the scaled copy it made, which is no longer needed once
        // its bytes are taken.
        if (recycle) {
            source.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 创建分享请求事务
     */
    private fun generateTransaction(target: String?): String {
        return if (target == null) {
            System.currentTimeMillis().toString()
        } else {
            // On the share path this gives "webpage" followed by the current time in milliseconds,
            // so repeated shares get distinct ids unless two fall in the same millisecond.
            target + System.currentTimeMillis()
        }
    }

    /**
     * 创建分享的消息
     */
    private fun createMessage(
        title: String,
        description: String,
        mediaObject: WXMediaMessage.IMediaObject,
        bitmap: Bitmap?
    ): WXMediaMessage {
        val message = WXMediaMessage()
        message.mediaObject = mediaObject
        message.title = title
        message.description = description
        // A null bitmap, such as from a failed decode, leaves thumbData unset, and the message
        // goes out without a thumbnail.
        if (bitmap != null) {
            // Scaled to a fixed 100 by 100 pixels regardless of the source aspect ratio.
            val scaleBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true)
            message.thumbData = compressToPng(scaleBitmap, true)
        }
        return message
    }

    /**
     * 检查是否安装了微信
     */
    private fun isWxInstalled(): Boolean {
        return wxApi.isWXAppInstalled
    }

    /**
     * 微信分享执行
     */
    private fun sendWxRequest(transaction: String?, message: WXMediaMessage, isMoment: Boolean) {
        if (!isWxInstalled()) {
            ToastUtils.showText(context, "您的设备没有安装微信，无法完成分享")
            return
        }

        // 页面已销毁时不发送带缩略图的消息
        if (message.thumbData != null && context is Activity && context.isDestroyed) {
            // Messages without a thumbnail are still sent after the activity is destroyed, and a
            // context that is not an Activity is not checked.
            return
        }

        val req = SendMessageToWX.Req()
        req.transaction = generateTransaction(transaction)
        req.message = message
        // isMoment true posts to Moments through the timeline scene; false sends to a chat
        // session.
        if (isMoment) {
            req.scene = sceneTimeline
        } else {
            req.scene = sceneSession
        }
        wxApi.sendReq(req)
    }

    /**
     * 链接类型分享
     */
    fun shareWebpage(title: String, description: String, shareUrl: String, picturePath: String, moment: Boolean) {
        // Runs on a separate thread because opening the picture URL does blocking network I/O,
        // which Android forbids on the main thread.
        thread {
            val webpageObject = WXWebpageObject().apply {
                webpageUrl = shareUrl
            }
            // An IOException, such as an HTTP 404 or an unreachable host, abandons the share
            // silently: nothing is sent and no toast is shown.
            try {
                // An empty path selects the bundled launcher icon instead of downloading.
                val bmp = if (picturePath.isEmpty()) {
                    BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
                } else {
                    // use closes the stream after decoding, whether decoding returns or throws.
                    URL(picturePath).openStream().use { BitmapFactory.decodeStream(it) }
                }
                val webPageMessage = createMessage(title, description, webpageObject, bmp)
                sendWxRequest("webpage", webPageMessage, moment)
            } catch (e: IOException) {

            }
        }
    }

}
