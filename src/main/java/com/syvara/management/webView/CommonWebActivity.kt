/*
 * Hosts a web page in a WebView and lets the page drive the native header: a head style shows the
 * top bar, sets the title and builds right-side icon or text menus. Tapping a menu item calls a
 * bridge handler named by the item's event, and may also open a sub-menu popup. The page URL comes
 * from the "webUrl" intent extra, both on creation and on every new intent. Picked files, and
 * paths carried by app event code 1502, go to an upload view model, and its result is sent back to
 * the page as JSON. A fullscreen video is kept so that the back key can dismiss it, and the
 * app-event subscription lasts until onDestroy disposes it.
 */
package com.syvara.management.webView

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.syvara.management.R
import com.syvara.management.data.bean.UpFileBean
import com.syvara.management.data.bean.WebHeadMenuBean
import com.syvara.management.data.bean.WebHeadStyle
import com.tencent.mm.opensdk.utils.Log
import io.reactivex.disposables.Disposable
import me.jessyan.autosize.internal.CancelAdapt
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textColorResource
import app.util.context.showMsg
import app.sale.model.SaleItem
import app.upload.UploadViewModel
import app.upload.UploadViewModelFactory
import app.network.common.MessageUrls
import app.util2.badge.BadgeCounter
import app.util2.NotificationHelper2 as NotificationHelper
import app.util2.SessionStore
import app.detail.DetailFragment as SharedAlertFragment
import shared.base.app.widget.popup.SubMenuPopup
import shared.base.app.widget.popup.ViewHeightAdjuster
import app.detail.model.DetailData
import app.detail.model.DetailModel
import app.core.bus.ActivityStack
import app.core.bus.event.MessageEvent as StackEvent
import app.util.FlagUtils
import app.util.JsonUtils
import app.util.Logger
import app.log.LogUtil
import app.jsbridge.CallBackFunction as BridgeCallback

class CommonWebActivity: BaseWebActivity(), CancelAdapt {

    /**
     * Holds the fullscreen view and its callback, both reported through onCustomViewChanged. The
     * back key hides this view and calls onCustomViewHidden on the callback.
     */
    private var customView: View? = null

    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * Created on first use, so the call to observeUploadResult in initData is what creates it,
     * scoped to this activity by the factory.
     */
    private val viewModel: UploadViewModel by lazy {
        ViewModelProvider(this, UploadViewModelFactory())[UploadViewModel::class.java]
    }

    override fun getLayoutId(): Int = R.layout.web_activity_common

    /**
     * Each view getter looks the view up again on every access, and the !! assertion throws if the
     * id is not in the layout.
     */
    override val progressBar: ProgressBar
        get() = findViewById(R.id.pb_web)!!

    override val videoContainer: FrameLayout
        get() = findViewById(R.id.flayout_video)!!

    override val titleView: TextView
        get() = findViewById(R.id.tv_web_title)!!

    override val backButton: ImageView
        get() = findViewById(R.id.iv_web_back)!!

    /**
     * No fixed right-side views are given; right menus are built at runtime in initHeadRight
     * instead.
     */
    override val rightTextView: TextView?
        get() = null

    override val rightImageView: ImageView?
        get() = null

    override val webView: MyWebView
        get() = findViewById(R.id.web_common)!!

    override fun initData(savedInstanceState: Bundle?) {
        observeUploadResult()
        loadUrlFromIntent()
        initListener()
        observeEvents()

        // The one-second delay lets the root be laid out before its height is read, logged and
        // passed to ViewHeightAdjuster. A height read before layout finishes would be 0.
        findViewById<FrameLayout>(R.id.ll_web_root).postDelayed({
            val mWebView =  findViewById<FrameLayout>(R.id.ll_web_root)
            val mWebViewHeight = mWebView.height
            FlagUtils.checkAccess(javaClass.simpleName,"mWebView height:$mWebViewHeight")
            ViewHeightAdjuster.adjust(findViewById(R.id.ll_web_root), this, mWebViewHeight)
        }, 1000)
    }

    /**
     * The fragment is added over the WebView's id and put on the back stack, so the back key pops
     * it. Any failure, such as a commit after state is saved, is only printed.
     */
    override fun showFragment(fragment: Fragment) {
        try {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.web_common, fragment)
                addToBackStack(null)
                commit()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onHeadStyle(webHeadStyle: WebHeadStyle?) {
        // A null style leaves the header as it is. Any non-null style shows the top bar and
        // rebuilds the back button, the title and the right menus.
        webHeadStyle ?: return
        super.onHeadStyle(webHeadStyle)
        findViewById<LinearLayout>(R.id.ll_web_top).visibility = View.VISIBLE
        initHeadBack(webHeadStyle)
        initHeadTitle(webHeadStyle)
        initHeadRight(webHeadStyle)
    }

    fun initHeadBack(webHeadStyle: WebHeadStyle) {
        findViewById<ImageView>(R.id.iv_web_back).visibility = if (webHeadStyle.isBack) View.VISIBLE else View.GONE
        // Replaces the back click handler set in initListener; both call handleBack.
        findViewById<ImageView>(R.id.iv_web_back).onClick {
            handleBack()
        }
    }
    fun initHeadRight(headStyle: WebHeadStyle) {
        val  rightLayout = findViewById<LinearLayout>(R.id.ll_title_right_menu_container)
        // Clearing the container first keeps repeated style calls from piling up duplicate items.
        // An icon wins over a name, so an item with both shows only the icon, and an item with
        // neither is skipped.
        rightLayout.removeAllViews()
        headStyle.right?.forEach { right: WebHeadMenuBean ->
            val icon = right.icon
            when {
                !icon.isNullOrEmpty() -> addIconMenu(right)
                !right.name.isNullOrEmpty() -> addTextMenu(right)
                // 都为空 则忽略
            }
        }
    }

    fun addIconMenu(right: WebHeadMenuBean) {

        val icon = right.icon
        // The icon string is looked up as a drawable resource name, and an unknown name gives id
        // 0.
        val imgId:Int = getIconResId(icon)

        val imageView = ImageView(this).apply {
            // Adds 8dp of horizontal padding on each side, converted to pixels, the same as for
            // text menu items.
            setPadding(AutoSizeUtils.dp2px(this@CommonWebActivity,8f),0,AutoSizeUtils.dp2px(this@CommonWebActivity,8f),0)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // 设置图标的 ScaleType 为 CENTER
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(imgId)
        }
        findViewById<LinearLayout>(R.id.ll_title_right_menu_container).apply {
            addView(imageView)
        }
        // 设置点击事件
        setHeadMenuClickListener(right,imageView)
    }

    fun addTextMenu(right: WebHeadMenuBean) {
        var text = right.name

        // Guards again because addTextMenu is public and can be called without the check in
        // initHeadRight.
        if (text.isNullOrEmpty()) return

        // 创建 TextView 并设置宽度和高度
        val textView = TextView(this).apply {
            setPadding(AutoSizeUtils.dp2px(this@CommonWebActivity,8f),0,AutoSizeUtils.dp2px(this@CommonWebActivity,8f),0)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            textSize = 14f
            val textColor = right.textColor
            if(!textColor.isNullOrEmpty()){
                // A missing color string, or one that Color.parseColor rejects, falls back to the
                // main text color. For example, "#FF0000" gives opaque red.
                try {
                    val textColorInt = Color.parseColor(textColor)
                    // 设置普通文本颜色
                    this.textColor = textColorInt
                } catch (e:Exception){
                    textColorResource = R.color.colorMainText
                }
            } else {
                textColorResource = R.color.colorMainText
            }
        }
        textView.text = text
        // 将 TextView 添加到 LinearLayout
        findViewById<LinearLayout>(R.id.ll_title_right_menu_container).apply {
            addView(textView)
        }
        setHeadMenuClickListener(right,textView)
    }

    private fun callHeadMenuEvent(webHeadRight: WebHeadMenuBean) {
        // Items without an event name do nothing. Otherwise the named handler is called in the
        // page with the event params, or with an empty string when the params are null, and
        // MenuEventCallback only logs the reply.
        val name = webHeadRight.event?.name ?: return
        Log.d("javaClass", "callHeadMenuEvent name = $name")
        webView.callHandler(name, webHeadRight.event?.params ?: "", MenuEventCallback)
    }

    fun setHeadMenuClickListener(webHeadRight: WebHeadMenuBean, uiElement:View) {
        uiElement.setOnClickListener { v->
            // 调用点击事件
            callHeadMenuEvent(webHeadRight)
            LogUtil.log(javaClass.simpleName, "setHeadMenuClickListener webHeadRight = ${JSON.toJSONString(webHeadRight)}")
            // 处理子菜单
            val child = webHeadRight.children
            // The event fires before the sub-menu opens, so one item can both notify the page and
            // show children. A null or empty children list opens nothing.
            if(null != child && child.isNotEmpty()){
                showSubMenuPopup(v, child, webView)
            }
        }
    }
    fun initHeadTitle(headStyle: WebHeadStyle) {
        // The title shows only when it is non-null and non-empty, and a null title sets the text
        // to empty.
        val showTitle:Boolean = headStyle.title.let {!it.isNullOrEmpty() && it.isNotEmpty()}
        findViewById<TextView>(R.id.tv_web_title).visibility = if (showTitle) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_web_title).text = headStyle.title ?: ""
        LogUtil.log("CommonWebActivity","initHeadTitle title = ${headStyle.title}")
    }

    /**
     * Each sub-menu tap goes through callHeadMenuEvent, so a sub-item needs its own event name to
     * reach the page.
     */
    private fun showSubMenuPopup(anchorView: View, subMenuItems: List<WebHeadMenuBean>, webView:MyWebView) {
        // 创建并显示 SubMenuPopup
        val popup = SubMenuPopup(subMenuItems, anchorView)
        // 设置点击监听器
        popup.setOnItemClickListener { item ->
            callHeadMenuEvent(item)
        }
        popup.show()
    }

    fun refreshVideoLayout(isRefreshHeight: Boolean = true) {
        // Only the first child of the video container is laid out again. With no fullscreen video,
        // nothing happens.
        if (videoContainer.childCount > 0) {
            val video = videoContainer.getChildAt(0)
            video.requestLayout()
            video.invalidate()
            videoContainer.postInvalidate()
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape and portrait both lay out the fullscreen video again; any other orientation
        // value is ignored.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> refreshVideoLayout()
            Configuration.ORIENTATION_PORTRAIT -> refreshVideoLayout(false)
        }
    }

    override fun onCustomViewChanged(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        customView = view
        customViewCallback = callback
    }

    override fun onFullscreenExit() {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // While a fullscreen video is shown, back closes the video instead of leaving the
                // page. The container is emptied and hidden, the kept view is hidden, and the
                // callback is told through onCustomViewHidden. Returning true consumes the key.
                if (videoContainer.childCount > 0) {
                    videoContainer.removeAllViews()
                    videoContainer.visibility = View.GONE
                    customView?.visibility = View.GONE
                    customViewCallback?.onCustomViewHidden()
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onFilesPicked(paths: List<String>) {
        // Paths from the file picker go straight to upload, and the result comes back through
        // observeUploadResult.
        viewModel.uploadFiles(paths)
    }

    override fun initListener() {
        backButton.onClick {
            handleBack()
        }
        // The test button builds a webpage-type detail model with a fixed title, cover,
        // description and link, then shows it in the share fragment above the page.
        findViewById<Button>(R.id.btn_test).onClick {
            val detailModel = DetailModel()
            detailModel.type = "webpage"
            val detailData = DetailData()
            detailData.title = "测试分享"
            detailData.coverUrl = "https://img.example/sample-cover.jpg"
            detailData.description = "我是测试分享的内容"
            detailData.webpageUrl = "https://app.example/activity/recommend/plan?id=100000000000000000&1=1&recommenderUserKey=USER_KEY_PLACEHOLDER"

            detailModel.data = detailData
            showFragment(SharedAlertFragment.newInstance(detailModel))
        }
    }

    /** The page's subscription to app events, disposed when the page is destroyed. */
    private var eventsDisposable: Disposable? = null

    fun observeEvents() {
        // Code 1500 sends "1" to the page, and 1502 uploads the payload as a single path after one
        // second. Code 1510 calls the page's onShow handler with no data, and all other codes are
        // ignored.
        eventsDisposable = ActivityStack.getInstance().toObservable(StackEvent::class.java)
            .subscribe { stackEvent ->
                when(stackEvent.code) {
                    1500 -> {
                        webView.sendData("1")
                    }
                    1502 -> {
                        // 从 payload 取出上传文件的路径，并调用 ViewModel 开始上传
                        Handler().postDelayed({
                            // The payload is turned into a path with toString, so a null payload
                            // becomes the string "null".
                            viewModel.uploadFiles(listOf(stackEvent.payload.toString()))
                        },1000)
                    }
                    1510 -> {
                        findViewById<MyWebView>(R.id.web_common).callHandler(
                            "onShow",
                            null,
                            ShowEventCallback
                        )
                    }
                }
            }
    }

    /**
     * The reply from the page's onShow handler is only logged.
     */
    object ShowEventCallback: BridgeCallback {
        override fun onCallBack(data: String?) {
            Logger.error("lal-onshow$data")
        }
    }


    object MenuEventCallback: BridgeCallback {
        override fun onCallBack(data: String?) {
            Logger.error("callHeadMenuEvent lal-点击右上角按钮回调-$data")
        }
    }
    fun observeUploadResult() {
        // Each result hides the loading indicator and maps the response rows to key and URL pairs.
        // Null fields become empty strings, and a null response or row list becomes an empty list.
        // The pairs are turned into JSON text and passed to sendToWeb.
        viewModel.getUploadResult().observe(this) { responseBean ->
            // 隐藏 Loading
            dismissLoading()
            // 解析后端返回的结果列表
            val beanList = responseBean?.rows?.map { UpFileBean(it.key ?: "", it.url ?: "") }
                ?: emptyList()
            val jsonString = JsonUtils.toJsonSafe(beanList) // 拼到一个 JSON 串里

            sendToWeb(jsonString)
        }
    }

    fun loadUrlFromIntent() {
        // A missing webUrl extra becomes an empty string, which shows a message and loads nothing.
        val url = intent.getStringExtra("webUrl").let {
            it.orEmpty()
        }
        if (url.isEmpty()) {
            showMsg("请加载正确的url")
            return
        }
        Logger.error("lal-web-loadUrl:$url")
        findViewById<MyWebView>(R.id.web_common).openUrl(url)
        // URL-specific side effects run after the load has started.
        handleUrlLoad(url)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Calling setIntent makes loadUrlFromIntent read the new intent's webUrl instead of the
        // one that launched the activity.
        setIntent(intent)
        loadUrlFromIntent()
    }

    override fun onDestroy() {
        // Disposing stops ActivityStack events from reaching the WebView of a destroyed activity.
        eventsDisposable?.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // A SaleItem is posted on the default EventBus only when the activity is finishing, not on
        // ordinary pauses.
        if(isFinishing){
            EventBus.getDefault().post(SaleItem())
        }
    }

    fun handleUrlLoad(url: String) {
        // Only an exact match with the message-list URL counts. In that case the stored badge
        // count is set to 0, cancelNotification is called with 1, BadgeCounter is updated to 0,
        // and event 1504 is posted to ActivityStack.
        when(url) {
            MessageUrls.messageListUrl() -> {
                SessionStore.setBadgeCount(0)
                NotificationHelper().cancelNotification(1)
                BadgeCounter.updateBadge(0, appContext)
                ActivityStack.getInstance().post(StackEvent("", 1504))
            }
        }
    }
    /**
     * A null name gives 0, the same value getIdentifier returns for a name with no matching
     * drawable.
     */
    fun getIconResId(icon: String?): Int {
        return if(null != icon) {
            return this.getDrawableId(icon)
        } else 0
    }
    fun getDrawableId(name: String): Int {
        // Looks the name up among this package's drawables at runtime; for example, "ic_share"
        // finds R.drawable.ic_share if that drawable exists.
        return this.getResources().getIdentifier(name, "drawable", this.getBaseContext().getPackageName())
    }

}
