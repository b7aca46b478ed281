/*
 * Base activity for the app's screens. onCreate first sends the user to the login screen when a
 * session is needed and missing. Otherwise it registers with AppManager, records a page view and
 * builds the content view, either inside the shared title-bar shell or from the subclass layout
 * alone. It then styles the status bar and calls the subclass hooks in a fixed order. titleBar is
 * set while the content view is built and read later by the status bar code. onDestroy records the
 * page leaving and unregisters from AppManager and EventBus.
 */
package com.syvara.management.base

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.sdk.android.man.MANServiceProvider
import com.syvara.management.R
import com.syvara.management.module.login.LoginActivity
import com.syvara.management.weight.TitleBar
import com.blankj.utilcode.util.BarUtils
import app.util2.SessionStore
import app.base2.ConfigProvider
import lib.common.config.app.environment.AppEnvironmentConfig
import app.core.AppManager
import com.jaeger.library.StatusBarUtil
import app.util.StringUtils
import org.greenrobot.eventbus.EventBus

/**
 * Activity的基类
 */
abstract class MyBaseActivity : AppCompatActivity() {

    /**
     * 标题栏控件
     */
    var titleBar: TitleBar? = null

    /**
     * 是否使用带标题栏的通用布局。
     * 返回false时，直接使用getLayoutId()作为页面布局
     */
    open fun shouldUseTitleBarLayout(): Boolean {
        // Returning false skips the shell in onCreate, so titleBar stays null and status bar
        // offsets fall back to getCustomTitleBar().
        return true
    }

    /**
     * 返回初始化时使用的状态栏颜色模式
     */
    open fun getStatusBarColorMode(): StatusBarColorMode {
        // titleBar is assigned only in onCreate's shell branch, so it is null before that and
        // whenever the shell is unused; subclasses may also return NONE to leave the status bar
        // text colour as it is.
        if (titleBar != null) {
            return StatusBarColorMode.LIGHT
        }
        return StatusBarColorMode.DARK
    }

    /**
     * 页面出现，用于统计
     */
    fun trackPageAppear() {
        // Analytics run only outside debug mode; a null or empty phone becomes "", and the same
        // value is passed as both arguments.
        if (!AppEnvironmentConfig.getInstance().isDebugMode) {
            val mgtService = MANServiceProvider.getService()
            val userPhone: String = StringUtils.defaultIfEmpty(SessionStore.getUserPhone(), "")
            mgtService.getMANAnalytics().updateUserAccount(userPhone, userPhone)
            val properties: MutableMap<String, String> = HashMap()
            // Uses the runtime subclass name, so a subclass FooActivity reports "FooActivity".
            properties["pageName"] = javaClass.simpleName //页面名称
            mgtService.getMANPageHitHelper().updatePageProperties(properties)
            mgtService.getMANPageHitHelper().pageAppear(this)
        }
    }

    /**
     * 页面消失，用于统计
     */
    fun trackPageDisappear() {
        if (!AppEnvironmentConfig.getInstance().isDebugMode) {
            val mgtService = MANServiceProvider.getService()
            val userPhone: String = StringUtils.defaultIfEmpty(SessionStore.getUserPhone(), "")
            mgtService.getMANAnalytics().updateUserAccount(userPhone, userPhone)
            // Paired with pageAppear in trackPageAppear and called from onDestroy.
            mgtService.getMANPageHitHelper().pageDisAppear(this)
        }
    }

    /**
     * 子类可以使用此方法
     */
    fun applyStatusBarStyle() {
        // On API 23 and up the window draws a transparent status bar itself; below that, only the
        // translucent flag is set, so content still extends under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        //调整状态栏导致的布局移位
        val rootView: View? = if (titleBar != null) titleBar else getCustomTitleBar()
        rootView?.let { repairLayoutUnderStatusBar(it) }

        //根据getStatusBarColorMode()设置状态栏文字颜色：
        if (getStatusBarColorMode() != StatusBarColorMode.NONE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getStatusBarColorMode() == StatusBarColorMode.LIGHT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarUtil.setLightMode(this)
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarUtil.setDarkMode(this)
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                }
            }
        }
    }

    /**
     * 子类可以实现这个方法，来返回一个自定义的标题栏
     */
    open fun getCustomTitleBar(): View? {
        return null
    }

    override fun finish() {
        // Runs for the title bar back click and for the login redirect in onCreate as well as for
        // normal exits.
        ConfigProvider.config.applyTransition(this, TransitionModeEnum.RIGHT)
        super.finish()
    }

    /**
     * Whether this screen needs a session; without one it opens the login screen instead.
     */
    open fun isLoginRequired(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On redirect it returns before addActivity, trackPageAppear and every subclass hook, so
        // no content view is built.
        if (isLoginRequired() && !SessionStore.isLogin()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        AppManager.getInstance().addActivity(this)
        overridePendingTransition(R.anim.more_in_right, R.anim.more_out_left)

        trackPageAppear()

        if (shouldUseTitleBarLayout()) {
            setContentView(R.layout.activity_my_base)
            val rootLayout = findViewById<LinearLayout>(R.id.root_layout)
            // The subclass layout is inflated as a child of root_layout in activity_my_base, which
            // must also contain title_bar.
            layoutInflater.inflate(getLayoutId(), rootLayout)
            // Assigned before applyStatusBarStyle so the colour mode and padding offset can see
            // the title bar.
            titleBar = findViewById(R.id.title_bar)
            titleBar?.setLeftOnClick { finish() }
        } else if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }
        // Order matters: setupRecyclerView creates what bindListeners uses, and setupRefreshLayout
        // runs last, so anything it triggers finds listeners already attached.
        applyStatusBarStyle()
        initData()
        setupRecyclerView()
        bindListeners()
        onAfterInit()
        setupRefreshLayout()
    }

    /**
     * 用来处理一些高级配置特殊化
     */
    open fun onAfterInit() {}

    override fun onDestroy() {
        super.onDestroy()
        trackPageDisappear()
        AppManager.getInstance().removeActivity(this)
        // The check lets activities that never registered with EventBus pass through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    open fun initData() {}

    /**
     * 处理标题栏及其他有可能受到状态栏影响的布局。
     */
    fun repairLayoutUnderStatusBar(view: View) {
        // Only explicit pixel heights grow; for example, a 48px bar with a 24px status bar becomes
        // 72px and gets 24px more top padding, so the content keeps its 48px. Because padding is
        // added on every call, call this only once per view.
        if (view.layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT && view.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            view.layoutParams.height = view.layoutParams.height + BarUtils.getStatusBarHeight()
            // Reassigning layoutParams applies the changed height.
            view.layoutParams = view.layoutParams
        }
        view.setPadding(view.paddingLeft, view.paddingTop + BarUtils.getStatusBarHeight(), view.paddingRight, view.paddingBottom)
    }

    /**
     * 子类应该覆盖这个方法，自己加载当前页面的layout
     */
    abstract fun getLayoutId(): Int

    /**
     * 子类实现此方法，初始化RecyclerView
     */
    abstract fun setupRecyclerView()

    /**
     * 子类应该覆盖这个方法
     * 控件触发事件都可以在此方法中完成
     */
    abstract fun bindListeners()

    /**
     * 子类应该覆盖这个方法
     * 尤其是上拉加载刷新控件
     */
    abstract fun setupRefreshLayout()
}
