package app.base2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.core.dialog.ConfirmDialog.ConfirmDialogListener
import app.util.AppUtils
import app.util.DialogUtils
import app.util.ToastUtils
import app.util.context.startActivityToClass
import com.syvara.management.R
import com.syvara.management.base.MyBaseActivity
import com.syvara.management.base.StatusBarColorMode
import com.syvara.management.module.message.MessageActivity
import com.syvara.management.weight.TitleBar
import org.greenrobot.eventbus.EventBus
import project.list.ProjectListFragment
import java.lang.ref.WeakReference

/**
 * Base of the screens built from a layout, a view binding and view models. Once the view exists,
 * the binding is made, the view models are created and observed, the widgets are found, the views
 * bound, the listeners set, the view filled, pull-to-refresh wired, and then the data is loaded,
 * in that order.
 */
abstract class BaseFragment2 : Fragment() {

    abstract fun getLayoutId(): Int

    open fun bindBinding(v: View) {}

    open fun createViewModels() {}

    open fun observeViewModels() {}

    open fun bindViews() {}

    open fun onViewReady(view: View) {}

    open fun loadData() {}

    open fun initView(view: View) {}

    open fun initListeners() {}

    open fun initRefreshData() {}

    open fun initData() {}

    /** The view that the host shows in its header for this screen, if any. */
    open fun getHeaderView(): View? = null

    /** Whether the data loads as soon as the view is made; if not, on the first resume. */
    open fun isAutoLoadEnabled(): Boolean = true

    private var dataRequested = false

    private var refreshShown = false

    /** Whether the host's title bar stays shown over this screen. */
    open fun hasToolbar(): Boolean = true

    /** Whether the list loads its next page by itself when scrolled to the end. */
    open fun isAutoLoadEnabledOverride(): Boolean = false

    open fun finishLoadMoreWhenDisabled() {}

    open fun finishLoadMoreWhenEnabled() {}

    /** The status-bar text colour this screen wants from its host. */
    open fun getStatusBarColorMode(): StatusBarColorMode = StatusBarColorMode.NONE

    /** The view a list shows when it has no rows, if any. */
    open fun getEmptyView(): View? = null

    /** Reloads what the screen shows, when its host asks. */
    open fun onDataRefresh() {}

    fun isViewCreated(): Boolean = view != null

    /** Whether this screen handles the back key itself. */
    open fun shouldInterceptBack(): Boolean = false

    /** Whether the screen's own pull-to-refresh is in use. */
    open fun isRefreshEnabled(): Boolean = true

    /** Clears what the user chose on the screen. */
    open fun onReset() {}

    /** Starts a refresh the way a pull does. */
    open fun showRefreshing() {}

    /** Ends a refresh. */
    open fun hideRefreshing() {}

    /** Whether the back key may close this screen. */
    open fun shouldAllowBack(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindBinding(view)
        createViewModels()
        observeViewModels()
        initView(view)
        bindViews()
        initListeners()
        onViewReady(view)
        initRefreshData()
        initData()
        if (!hasToolbar()) getTitleBar()?.visibility = View.GONE
        dataRequested = isAutoLoadEnabled()
        refreshShown = false
        if (dataRequested) loadData()
    }

    override fun onResume() {
        super.onResume()
        if (!dataRequested) {
            dataRequested = true
            loadData()
        }
        // The first time each view of the screen shows, a screen that loads through its pull-to-refresh starts it.
        if (!refreshShown) {
            refreshShown = true
            showRefreshing()
        }
    }

    override fun onDestroy() {
        unregister(this)
        super.onDestroy()
    }

    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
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

    fun showToast(message: String?) = showError(message)

    fun showToastRes(resId: Int) {
        context?.let { ToastUtils.showResId(it, resId) }
    }

    fun showTipDialog(message: String, listener: ConfirmDialogListener) {
        activity?.let { DialogUtils.showConfirm(it, message, listener) }
    }

    fun showConfirmDialog(title: String, message: String, listener: ConfirmDialogListener) {
        activity?.let { DialogUtils.showTitledConfirm(it, title, message, listener) }
    }

    fun finishPage() {
        activity?.finish()
    }

    fun launchActivity(activityClass: Class<*>) = startActivity(Intent(requireContext(), activityClass))

    fun openMessages() {
        context?.startActivityToClass(MessageActivity::class.java)
    }

    /** Opens a panel over the host's container, closed by going back unless told otherwise. */
    @JvmOverloads
    fun showFragment(fragment: Fragment, containerId: Int, addToBackStack: Boolean = true) {
        parentFragmentManager.beginTransaction().add(containerId, fragment)
            .apply { if (addToBackStack) addToBackStack(null) }.commitAllowingStateLoss()
    }

    /** Shows a panel in the host's container in place of the one there, closed by going back. */
    fun replaceFragmentInto(fragment: Fragment, containerId: Int) {
        parentFragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commitAllowingStateLoss()
    }

    /** The project list opens over the main screen. */
    fun switchProject() = showFragment(ProjectListFragment.newInstance(), R.id.fl_container)

    fun requestInputFocus(editText: EditText) {
        editText.requestFocus()
    }

    fun hideSoftInput() {
        val view = activity?.currentFocus ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Messages sent through [BaseMessageHandler] arrive here. */
    open fun handleMessage(msg: Message) {}

    /** A main-thread handler that hands its messages to the fragment while the fragment lives. */
    class BaseMessageHandler(fragment: BaseFragment2) : Handler(Looper.getMainLooper()) {
        private val fragmentRef = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            fragmentRef.get()?.handleMessage(msg)
        }
    }

    /** Reports an event of this screen to the analytics. */
    fun recordEvent(eventName: String, pageName: String) = AppUtils.sendHit(eventName, "pageName", pageName)

    /** Reports an event with the value it concerns. */
    fun trackEvent(value: String?, eventName: String?) = AppUtils.sendHit(eventName.orEmpty(), "value", value.orEmpty())

    /** Reports an event of the user with this account. */
    fun recordUserEvent(account: String?, eventName: String) = AppUtils.sendHit(eventName, "account", account ?: "")
}
