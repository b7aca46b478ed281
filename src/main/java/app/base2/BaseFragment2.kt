package app.base2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.main.common.config.analytics.AnalyticsConfig
import app.util.DialogUtils
import app.util.ToastUtils
import com.alibaba.sdk.android.man.MANHitBuilders
import com.alibaba.sdk.android.man.MANServiceProvider
import com.syvara.management.base.MyBaseActivity
import com.syvara.management.weight.TitleBar

/**
 * Base of the screens built from a layout, a view binding and view models. Once the view exists,
 * the binding is made, the view models are created and observed, the listeners are bound, the
 * view is filled, and then the data is loaded, in that order.
 */
abstract class BaseFragment2 : Fragment() {

    abstract fun getLayoutId(): Int

    open fun bindBinding(v: View) {}

    open fun createViewModels() {}

    open fun observeViewModels() {}

    open fun bindViews() {}

    open fun onViewReady(view: View) {}

    open fun loadData() {}

    /** Whether the back key may close this screen. */
    open fun shouldAllowBack(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindBinding(view)
        createViewModels()
        observeViewModels()
        bindViews()
        onViewReady(view)
        loadData()
    }

    /** The title bar of the host screen, if it has one. */
    fun getTitleBar(): TitleBar? = (activity as? MyBaseActivity)?.titleBar

    fun showLoading() {
        activity?.let { DialogUtils.showLoading(it, "") }
    }

    fun hideLoading() {
        DialogUtils.dismissDialogs()
    }

    fun showError(message: String?) {
        context?.let { ToastUtils.showText(it, message) }
    }

    fun requestInputFocus(editText: EditText) {
        editText.requestFocus()
    }

    fun hideSoftInput() {
        val view = activity?.currentFocus ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Reports an event of this screen to the analytics. */
    fun recordEvent(eventName: String, pageName: String) = sendHit(eventName, "pageName", pageName)

    /** Reports an event of the user with this account. */
    fun recordUserEvent(account: String?, eventName: String) = sendHit(eventName, "account", account ?: "")

    private fun sendHit(eventName: String, key: String, value: String) {
        if (AnalyticsConfig.getInstance().isAnalyticsDisabled) return
        val hit = MANHitBuilders.MANCustomHitBuilder(eventName).setProperty(key, value).build()
        MANServiceProvider.getService().getMANAnalytics().defaultTracker.send(hit)
    }
}
