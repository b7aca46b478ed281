/*
 * Launches screens and outside apps from whatever activity AppManager reports as current: in-app
 * web pages, the dialer, a video player, an image viewer, a code scanner, the login screen and a
 * bike navigation deep link. Relative web paths are made absolute against
 * IHttpConstant.H5_BASE_URL before CommonWebActivity is started. handleUrl sends a link either to
 * login or to that web page, depending on its needLogin query flag. redirectToLogin differs from
 * openLogin in that it also clears the stored session, starts login from the application context
 * in a new task, and finishes the current activity.
 */
package app.util2

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import app.core.AppManager
import app.core.AppConfig as AppHelper
import app.util.Logger
import com.syvara.core.app.imageshow.ImagesActivity
import com.syvara.core.app.net.base.IHttpConstant
import com.syvara.core.scan.view.ScanCodeActivity
import com.syvara.management.module.login.LoginActivity
import com.syvara.management.webView.CommonWebActivity
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

object AppNavigator {

    @JvmStatic
    fun openWebPage(url: String?) {
        // A null url is ignored, but an empty one still goes through toAbsoluteUrl and becomes the
        // bare base URL.
        if (url == null) return

        val href = toAbsoluteUrl(url)
        with(AppManager.getInstance().currentActivity()) {
            // Started for a result under request code 6886, with the absolute address in the
            // webUrl extra.
            this.startActivityForResult<CommonWebActivity>(6886, "webUrl" to href)
        }
    }

    fun dial(phone: String?) {
        // TextUtils.isEmpty treats null and "" alike, so both skip the dial.
        if (TextUtils.isEmpty(phone)) return
        with(AppManager.getInstance().currentActivity()) {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.parse("tel:$phone")
            }
            // ACTION_DIAL only opens a dialer with the tel: number filled in and does not place
            // the call; the chooser lets the user pick which dialer.
            startActivity(Intent.createChooser(intent, ""))
        }
    }

    fun toAbsoluteUrl(url: String): String {
        // Any url starting with "http", https included, is kept; anything else, e.g. "/news/1",
        // becomes H5_BASE_URL + "/news/1", with no slash added or removed.
        return if (url.startsWith("http")) url else IHttpConstant.H5_BASE_URL + url
    }

    fun openLogin() {
        AppManager.getInstance().currentActivity().startActivity<LoginActivity>()
    }

    fun redirectToLogin() {
        // Returns early when login is already the current screen, so no second login screen is
        // pushed and the session is left intact.
        if (AppManager.getInstance().currentActivity() is LoginActivity) return
        SessionStore.instance.clearSession()
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to
        // start an activity from it.
        Intent(AppHelper.getInstance().context, LoginActivity::class.java).apply {
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppHelper.getInstance().context.startActivity(this)
        }
        // The ?. skips finishing when no current activity is reported.
        AppManager.getInstance().currentActivity()?.finish()
    }

    fun playVideo(url: String?) {
        if (TextUtils.isEmpty(url)) return
        with(AppManager.getInstance().currentActivity()) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                setDataAndType(Uri.parse(url), "video/*")
                putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            }
            startActivity(Intent.createChooser(intent, ""))
        }
    }

    /**
     * 图片查看
     */
    fun openImages(images: List<String>?, position: Int?) {
        if (images == null || images.isEmpty()) return

        // A missing position starts at the first image; the value is not checked against the list
        // size.
        val curPosition = position ?: 0
        with(AppManager.getInstance().currentActivity()) {
            this.startActivity<ImagesActivity>("image_attr" to images,
                "cur_position" to curPosition)
        }
    }

    fun openScanner() {
        with(AppManager.getInstance().currentActivity()) {
            // Started for a result under request code 1234.
            this.startActivityForResult<ScanCodeActivity>(1234)
        }
    }

    fun openBaiduNavigation(current: Pair<Double, Double>, target: Pair<Double, Double>) {
        Logger.error("lal->跳转百度地图")
        // Each Pair is read as (first, second) into origin and destination in that order, sent as
        // bd09ll coordinates.
        val url = "baidumap://map/bikenavi?origin=${current.first},${current.second}&" +
                "destination=${target.first},${target.second}&coord_type=bd09ll&src=andr.baidu.openAPIdemo"

        with(AppManager.getInstance().currentActivity()) {
            val intent = Intent().apply {
                data = Uri.parse(url)
            }
            startActivity(intent)
        }
    }

    /**
     * 跳转到指定地址
     */
    fun handleUrl(url: String) {
        if (TextUtils.isEmpty(url)) return
        val uri = Uri.parse(url)
        val layout = uri.getQueryParameter("layout")
        // needLogin defaults to false, so links without it open directly; e.g.
        // "...?needLogin=true" while logged out goes to login instead, and the url is not opened
        // afterwards.
        val needLogin = uri.getBooleanQueryParameter("needLogin", false)
        if (needLogin && !SessionStore.isLogin()) {
            AppNavigator.openLogin()
            return
        }
        // The original url, query included, is passed on, so openWebPage resolves relative links.
        AppNavigator.openWebPage(url)
    }
}
