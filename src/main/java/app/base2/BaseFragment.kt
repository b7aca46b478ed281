package app.base2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import app.util.AppUtils
import app.util.ToastUtils
import app.util2.AppNavigator

/**
 * Base of the panels and pages built on [app.core.fragment.BaseFragment]: the host activity,
 * a handler whose messages reach [handleMessage], toasts, the loading dialog, the app's
 * version, pages opened by their link and the analytics of the screen.
 */
abstract class BaseFragment : app.core.fragment.BaseFragment() {

    @JvmField
    var activity: Activity? = null

    lateinit var handler: Handler

    @JvmField
    var versionName: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
        versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
    }

    override fun releaseResources() {
    }

    override fun initWidgets(rootView: View, savedState: Bundle?) {
        initView(rootView, savedState)
    }

    /** The view is made: find and fill its widgets. */
    open fun initView(view: View, savedInstanceState: Bundle?) {
    }

    override fun setListeners() {
    }

    override fun onMessage(msg: Message) {
        handleMessage(msg)
    }

    open fun handleMessage(msg: Message) {
    }

    /** Done with the panel: it leaves the back stack. */
    open fun updateViews() {
        popBackStack()
    }

    open fun showToast(resId: Int) {
        ToastUtils.showResId(appContext, resId)
    }

    open fun showMessage(message: String?) {
        ToastUtils.showText(appContext, message)
    }

    open fun showLoadingDialog(resId: Int) {
        showProgressDialog(resId)
    }

    /** Opens in the web container the link that the string resource holds. */
    fun openPage(urlResId: Int) {
        AppNavigator.openWebPage(getString(urlResId))
    }

    /** Reports an event of this screen to the analytics. */
    fun recordEvent(eventName: String?, pageName: String?) {
        AppUtils.sendHit(eventName, "pageName", pageName)
    }

    /** Reports the title of what the user opened. */
    fun recordTitle(title: String?) {
        AppUtils.sendHit("click_title", "title", title)
    }
}
