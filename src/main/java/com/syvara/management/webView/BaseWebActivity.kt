/*
 * Acts as an abstract Web container: subclasses supply the WebView, progress bar, title-bar views
 * and fragment display, and this base wires the H5 bridges onto the WebView in onCreate before it
 * observes upload results. H5 file inputs arrive through FileChooserChromeClient, which stores the
 * WebView's callback here and calls openFileChooser. The chosen paths return through
 * MediaSelector, or through MediaPicker and onResult, into handleChosenFiles, which passes the
 * first file URI to the page or cancels the request. The H5 image-upload bridge works differently:
 * it keeps a JS callback, opens the image grid, uploads the chosen files through the view model
 * and answers the page with a JSON list of keys and URLs. Back navigation, EventBus refresh
 * broadcasts, right-hand menus, analytics hits and pausing the WebView and voice playback with the
 * activity lifecycle are handled here as well.
 */
package com.syvara.management.webView

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.log.LogUtil
import lib.common.config.app.environment.AppEnvironmentConfig
import app.main.core.media.select.MediaSelectCallback
import app.main.core.media.select.MediaSelector
import app.util.DateUtils
import app.util.JsonUtils
import app.util.Logger
import app.lock.list.ListUtils
import app.housing.event.CollectFocusEvent
import business.event.WebStateEvent
import app.opportunity.model.OpportunityEvent
import app.main.manage.menu.RightMenuAdapter
import app.web.rightmenu.RightMenuPopup
import app.util2.FileUriHelper
import app.util2.MediaPicker
import app.util2.SessionStore as SPManger
import app.util2.ToastUtil
import app.util2.VoiceManager
import app.detail.CustomWebChromeClient
import app.detail.DataListener
import app.detail.FunctionCallback
import app.detail.MessageCallback
import app.detail.UploadModel as PublicModel
import app.detail.RightMenuListener
import app.detail.DetailFragment as SharedAlertFragment
import app.detail.TextCallback
import app.detail.TitleCallback
import app.detail.ToolStyleListener
import app.detail.WebBackListener
import app.detail.WebHeadStyleListener
import app.detail.WebMarkerListener
import app.detail.model.DetailModel
import app.main.manage.web.model.OpenDoorVo
import app.main.manage.web.model.PageMonitorVo
import app.main.manage.web.model.UploadedFile
import app.jsbridge.CallBackFunction as JsFunction
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.sdk.android.man.MANHitBuilders
import com.alibaba.sdk.android.man.MANServiceProvider
import com.syvara.core.app.net.base.dto.UploadResponseDto
import com.syvara.management.R
import com.syvara.management.base.BaseCoreActivity
import com.syvara.management.data.bean.ChooseMediaBean
import com.syvara.management.data.bean.RightMenuInBean
import com.syvara.management.data.bean.ToolStyleBean
import com.syvara.management.data.bean.WebBackBean
import com.syvara.management.data.bean.WebHeadStyle
import com.syvara.twlib.open.OpenDoorActivity
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import me.jessyan.autosize.internal.CancelAdapt
import java.io.File

/**
 * Web 容器基类，处理 H5 与 Native 之间的公共交互
 */
abstract class BaseWebActivity : BaseCoreActivity(), ToolStyleListener, CustomWebChromeClient.CustomChromeCallback, WebBackListener, WebMarkerListener, MediaPicker.ResultCallback, RightMenuPopup.Callback2, RightMenuListener, WebHeadStyleListener, CancelAdapt {

    /**
     * Pending file-input callback, set by FileChooserChromeClient. Android's file chooser contract
     * expects each request to be answered once, with null on cancel, so every path that uses it
     * also sets it back to null.
     */
    var filePathCallbacks: ValueCallback<Array<Uri>>? = null
    /**
     * Single-URI callback, read only on the pre-API-21 branch of handleChosenFiles; it is
     * cancelled together with the array callback.
     */
    private var legacyFilePathCallback: ValueCallback<Uri>? = null
    /**
     * True while a video recorded for an H5 file input is awaited. It makes onResult send the
     * paths to handleChosenFiles instead of onFilesPicked, and it lets a cancelled activity result
     * clear the file callbacks.
     */
    private var videoPending = false

    /**
     * Media request read by the source menu; while it is null, menu selections do nothing.
     */
    private var chooseMediaBean: ChooseMediaBean? = null
    /**
     * Assigned in initObserve during onCreate; onActivityResult's upload depends on that having
     * run.
     */
    private lateinit var mPublicModel: PublicModel
    /**
     * JS callback of the pending image upload; handleUploadResult answers it and then clears it.
     */
    private var jsCallbackFunction: JsFunction? = null
    /**
     * Links openImageGrid's request to the matching branch in onActivityResult.
     */
    private val imagePickRequestCode: Int = 1000

    /**
     * Created on first use and attached to this activity as both host and result callback;
     * onDestroy detaches it.
     */
    private val mediaPicker: MediaPicker by lazy {
        MediaPicker.instance.apply {
            attach(this@BaseWebActivity, this@BaseWebActivity)
        }
    }
    private val rightMenu: RightMenuPopup by lazy {
        RightMenuPopup(this, this)
    }

    private val mediaSourceMenu by lazy {
        // Option 1 picks from the library and option 2 captures with the camera; other options are
        // ignored.
        RightMenuAdapter(this, object : RightMenuAdapter.ItemClickListener {
            override fun onItemSelected(option: Int) {
                chooseMediaBean?.let {
                    if (option == 1) {
                        launchMediaPicker(it)
                    } else if (option == 2) {
                        launchMediaCapture(it)
                    }
                }
            }
        })
    }

    /**
     * 监听H5调用Native跳转开门页面回调
     */
    private val openDoorEventCallback = object : TextCallback {
        // Parses the H5 JSON into OpenDoorVo and opens the door screen with the space id under
        // both the spaceId and key extras. A spaceType of 70 also adds instanceType 1102.
        // Malformed JSON shows a toast instead of starting anything.
        override fun onText(data: String) {
            try {
                val openDoorVo: OpenDoorVo = JSON.parseObject(data, OpenDoorVo::class.java)
                val intent = Intent(this@BaseWebActivity, OpenDoorActivity::class.java)
                intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK )
                openDoorVo.spaceType?.let {
                    if(it == 70) {
                        intent.putExtra("instanceType", 1102)
                    }
                }
                intent.putExtra("spaceId", openDoorVo.spaceId)
                intent.putExtra("key", openDoorVo.spaceId)
                intent.putExtra("roomNameKey", openDoorVo.name)
                startActivity(intent)
            } catch (e: JSONException) {
                e.printStackTrace()
                ToastUtil.showShortMessage(getString(R.string.error_business_parse_open_door_param1))
            }
        }
    }

    /**
     * H5 请求选择图片并上传的回调
     */
    private val functionEventCallback = object : FunctionCallback {
        // Keeps the JS callback so the upload result can answer it later, then opens the image
        // grid limited by maxCount.
        override fun onFunctionInvoke(function: JsFunction, maxCount: Int) {
            jsCallbackFunction = function
            openImageGrid(maxCount)
        }
    }

    /**
     * H5 请求展示分享弹窗的回调
     */
    private val webShareLinkCallback = object : DataListener {
        override fun onData(detail: DetailModel) {
            detail.let {
                showFragment(SharedAlertFragment.newInstance(it))
            }
        }
    }

    /**
     * H5报错异常收集上传
     */
    private val webErrorCallback = ApiErrorReporter()

    /**
     * H5数据埋点callback
     */
    private val webPageMonitorCallback = object : TitleCallback {
        // Forwards the parsed page-monitor fields to trackPageMonitor; a parse failure is printed
        // and shown as a toast.
        override fun onTitle(data: String) {
            try {
                val pageMonitorVo: PageMonitorVo = JSON.parseObject(data, PageMonitorVo::class.java)
                trackPageMonitor(pageMonitorVo.pageName, pageMonitorVo.pageRoute, pageMonitorVo.actionName, pageMonitorVo.duration_ms)
            } catch (e: JSONException) {
                e.printStackTrace()
                ToastUtil.showShortMessage(getString(R.string.error_business_parse_open_door_param1))
            }
        }
    }

    /**
     * H5刷新事件callback
     */
    private val webRefreshEventCallback = object : MessageCallback {
        // Collect and focus events become a CollectFocusEvent carrying the event name. Every other
        // event is broadcast as a WebStateEvent with onlyRefreshMe false and the parsed event
        // attached. Parse failures are only printed.
        override fun onMessage(event: String) {
            try {
                val json: OpportunityEvent = JSON.parseObject(event, OpportunityEvent::class.java)
                if ("onCollect" == json.eventName || "onFocus" == json.eventName) {
                    val c = CollectFocusEvent()
                    c.updateEventName = json.eventName
                    //发出收藏与关注事件
                    EventBus.getDefault().post(c)
                } else {
                    //发出刷新事件
                    sendEventRefreshPage(false, json)
                }
                LogUtil.i(BaseWebActivity::class.java.simpleName, "WebRefreshEventCallback onRefreshEvent json = $event ")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts a WebStateEvent on the default EventBus. webBack uses the default onlyRefreshMe of
     * true with no event attached, while H5 refresh events pass false together with the event.
     */
    fun sendEventRefreshPage(onlyRefreshMe: Boolean = true, webStateVo: OpportunityEvent? = null) {
        val refresh = WebStateEvent()
        refresh.setOnlyRefreshMe(onlyRefreshMe)
        if (webStateVo != null) {
            refresh.webStateVo = webStateVo
        }
        EventBus.getDefault().post(refresh)
        LogUtil.i(this.javaClass.simpleName, "webBack sendEventBus")
    }

    /**
     * Answers any pending callback with null so the page sees a cancel and a later file input can
     * open again, then drops both references.
     */
    private fun clearFilePathCallbacks() {
        filePathCallbacks?.onReceiveValue(null)
        filePathCallbacks = null
        legacyFilePathCallback?.onReceiveValue(null)
        legacyFilePathCallback = null
    }

    fun sendToWeb(data: String) {
        webView?.sendData(data)
    }

    /**
     * Stops voice playback, then steps back through the WebView history when it can; on the first
     * page it finishes the activity. The back button, system back and webBack all end up here.
     */
    fun handleBack() {
        VoiceManager.stopPlayback()
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            finish()
        }
    }

    /**
     * Only the first path is used. For ["/a.jpg", "/b.jpg"] on API 30, only the URI for /a.jpg
     * reaches the page. On API 24 and above the URI comes from FileUriHelper; below that it is a
     * file URI.
     */
    private fun handleChosenFiles(list: List<String>?) {
        val path = list?.firstOrNull()
        if (path != null) {
            val fileUri = if (Build.VERSION.SDK_INT >= 24) {
                FileUriHelper.getFileUri(path)
            } else {
                Uri.fromFile(File(path))
            }
            if (Build.VERSION.SDK_INT >= 21) {
                filePathCallbacks?.let {
                    if (fileUri != null) {
                        it.onReceiveValue(arrayOf(fileUri))
                        filePathCallbacks = null
                        return
                    }
                }
            } else {
                legacyFilePathCallback?.let {
                    if (fileUri != null) {
                        it.onReceiveValue(fileUri)
                        legacyFilePathCallback = null
                        return
                    }
                }
            }
        }
        // Reached when there is no path, no URI or no matching callback, so every pending request
        // is cancelled with null.
        clearFilePathCallbacks()
    }

    /**
     * Receives paths picked through MediaPicker when no H5 file input is waiting for a video.
     */
    abstract fun onFilesPicked(list: List<String>)


    override fun onItemClick(key: RightMenuInBean) {
        webView?.setRightMenu(key)
    }

    override fun onToolStyle(bean: ToolStyleBean?) {
    }

    /**
     * A successful business-opportunity creation also posts a refresh. goBack true finishes the
     * activity at once; false steps back through handleBack.
     */
    override fun webBack(bean: WebBackBean?, goBack: Boolean) {
        bean?.let {
            if (it.data.event == "onCreateBusinessOpportunitySuccess") {
                sendEventRefreshPage()
            }
        }
        goBack.let {
            if (it) {
                finish()
            } else {
                handleBack()
            }
        }
    }

    /**
     * Loads the items, then anchors the popup to the right image if it is visible, otherwise to
     * the right text if that is visible; when neither is visible, no popup is shown.
     */
    override fun onRightMenus(list: List<RightMenuInBean>) {
        rightMenu.setData(list)
        rightImageView?.let {
            if (it.visibility == View.VISIBLE) {
                rightMenu.showAt(it)
                return
            }
        }
        rightTextView?.let {
            if (it.visibility == View.VISIBLE) {
                rightMenu.showAt(it)
            }
        }
    }

    /**
     * Titles that start with a fixed address prefix are replaced by a fixed label; all other
     * titles are shown as they are.
     */
    override fun onTitleReceived(title: String) {
        if (title.startsWith("https://portal.example/")) {
            titleView?.text = "隐私政策"
        } else {
            titleView?.text = title
        }
    }

    /**
     * At 100 or above the bar is hidden; below that it is shown with the current value, so 40
     * displays 40.
     */
    override fun onPageProgress(progress: Int) {
        if (progress >= 100) {
            progressBar?.visibility = View.GONE
        } else {
            progressBar?.visibility = View.VISIBLE
            progressBar?.progress = progress
        }
    }


    /**
     * Null paths are dropped first. A pending H5 video goes to handleChosenFiles, and anything
     * else goes to the subclass.
     */
    override fun onResult(paths: List<String?>) {
        val list = paths.filterNotNull()
        Logger.error("lal-获取到文件路径${list}")
        if (videoPending) {
            videoPending = false
            handleChosenFiles(list)
        } else {
            this.onFilesPicked(list)
        }
    }

    @SuppressLint("CheckResult")
    fun openFileChooser(type: String) {
        // Storage permissions are requested first; if they are denied, nothing opens.
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { has ->
            if (has) {
                when (type) {
                    "image/*" -> {
                        // Images use MediaSelector limited to one still image, and its result goes
                        // straight to handleChosenFiles.
                        videoPending = false
                        val config = MediaSelector.getInstance()
                        config.setMaxCount(1)//最大数量默认为1
                        config.setVideoEnabled(false)//是否支持视频
                        config.setAudioEnabled(false)//是否支持语音
                        config.setImageEnabled(true)// 是否支持图片
                        config.setAutoSave(true)//自动存储
                        // 启动
                        config.start(this, object : MediaSelectCallback {
                            override fun onSuccess(hasPermissions: Boolean, list: List<String>?) {
                                handleChosenFiles(list)
                            }

                            override fun onFailure(message: String?) {
                                clearFilePathCallbacks()
                            }
                        })
                    }
                    "video/*" -> {
                        // Video recording returns later through MediaPicker's onResult, so the
                        // flag marks that result as belonging to the H5 file input.
                        videoPending = true
                        mediaPicker.recordVideoForEdit()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On a successful result, request code 1234 sends the scan_result extra to the page as
        // JSON under a result key, and any other request is handed to MediaPicker. A cancel while
        // a video is pending cancels the file input.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1234) {
                //如果是扫一扫处理
                val bundle = data.getStringExtra("scan_result")
                val resultJson = JsonUtils.mapToJson(mapOf(
                        "result" to bundle
                ))
                webView?.sendData(resultJson)
            } else {
                mediaPicker.onActivityResult(requestCode, data)
            }
        } else if (videoPending && resultCode == RESULT_CANCELED) {
            videoPending = false
            clearFilePathCallbacks()
        }
        // Result code 1004 from the image-grid request is checked separately from the branches
        // above. The selected items become files that are uploaded through the view model, and the
        // outcome arrives in handleUploadResult.
        if (resultCode == 1004) {
            if (data != null && requestCode == imagePickRequestCode) {
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                val files = ArrayList<File>()
                for (item in images) {
                    files.add(File(item.path))
                }
                if (files.isNotEmpty()) {
                    showToast(getString(R.string.uploading_image))
                    mPublicModel.upload(files)
                }
            }
        }

    }

    /**
     * 此处进行H5返回的统一处理和兼容
     */
    override fun onBackPressed() {
        handleBack()
    }

    /**
     * Each view is nullable; when one is null, the calls that use it are skipped.
     */
    abstract val webView: MyWebView?
    abstract val progressBar: ProgressBar?
    abstract val titleView: TextView?
    abstract val backButton: ImageView?
    abstract val rightTextView: TextView?
    abstract val rightImageView: ImageView?
    abstract fun showFragment(fragment: Fragment)

    override fun onHeadStyle(bean: WebHeadStyle?) {
    }

    /**
     * Camera capture by requested type: video records for editing, image takes a photo, and any
     * other type, including null, records a plain video.
     */
    private fun launchMediaCapture(mediaBean: ChooseMediaBean) {
        when (mediaBean.mediaType ?: "") {
            "video" -> mediaPicker.recordVideoForEdit()
            "image" -> mediaPicker.takePhoto()
            else -> mediaPicker.recordVideo()
        }
    }

    /**
     * Library pick by requested type: image picks up to count images, and any type other than
     * image or video, including null, picks mixed media up to count.
     */
    private fun launchMediaPicker(mediaBean: ChooseMediaBean) {
        val maxCount = mediaBean.count
        when (mediaBean.mediaType ?: "") {
            "video" -> mediaPicker.pickImage()
            "image" -> mediaPicker.pickImages(maxCount)
            else -> mediaPicker.pickMedia(maxCount)
        }
    }

    private fun openImageGrid(maxCount: Int) {
        val imagePicker = ImagePicker.getInstance()
        // A maxCount of zero or less becomes a limit of one, so 0 gives 1 and 9 gives 9. Clearing
        // the previous selection makes each request start empty.
        imagePicker.setSelectLimit(if (maxCount <= 0) 1 else maxCount)
        imagePicker.clearSelectedImages()
        startActivityForResult(Intent(this, ImageGridActivity::class.java), imagePickRequestCode)
    }

    /**
     * Builds one UploadedFile from the key and source URL of each non-null success entry and sends
     * the list as a JSON array to the stored JS callback. An empty or all-null list shows an error
     * toast instead. The callback is cleared in every case, so a later result cannot answer an
     * older request.
     */
    private fun handleUploadResult(data: UploadResponseDto) {
        dismissLoading()
        val uploadedFiles = ArrayList<UploadedFile>()
        val uploadSuccessList = data.uploadSuccessList
        if (ListUtils.isNotEmpty(uploadSuccessList)) {
            uploadSuccessList.forEach {
                it?.let {
                    val model = UploadedFile()
                    model.fileKey = it.key
                    model.fileUrl = it.sourceUrl
                    uploadedFiles.add(model)
                }
            }
            if (ListUtils.isNotEmpty(uploadedFiles)) {
                val jsonStr: String = JSON.toJSONString(uploadedFiles)
                jsCallbackFunction?.onCallBack(jsonStr)
            } else {
                showToast(R.string.error_tips_upload_file)
            }
        } else {
            showToast(R.string.error_tips_upload_file)
        }
        jsCallbackFunction = null
    }

    /**
     * 初始化上传结果与请求异常的观察，以及返回按钮点击
     */
    private fun initObserve() {
        mPublicModel = getViewModel(PublicModel::class.java)
        // observeForever does not follow the activity lifecycle, so both observers fire whatever
        // state the activity is in.
        mPublicModel.uploadResult.observeForever {
            handleUploadResult(it)
        }
        // A failed request dismisses loading and shows the same upload error toast.
        mPublicModel.errRequestLiveData.observeForever {
            dismissLoading()
            showToast(R.string.error_tips_upload_file)
        }
        backButton?.setOnClickListener { handleBack() }
    }

    /**
     * Does nothing in debug mode. Otherwise it sends a custom analytics hit named after the
     * runtime class, with the duration, each non-null page field and the current time. The phone
     * is added when it is not blank, and the user name only when a phone is present and the name
     * is not blank.
     */
    private fun trackPageMonitor(pageName: String?, pageRoute: String?, actionName: String?, duration: Long) {
        val config = AppEnvironmentConfig.getInstance()
        if (config.isDebugMode) {
            return
        }
        val phone: String = SPManger.getUserPhone()
        val hitBuilder = MANHitBuilders.MANCustomHitBuilder(javaClass.simpleName)
        hitBuilder.setDurationOnEvent(duration)
        hitBuilder.setEventPage("event")
        pageName?.let {
            hitBuilder.setProperty("pageName", it)
        }
        pageRoute?.let {
            hitBuilder.setProperty("pageRoute", it)
        }
        actionName?.let {
            hitBuilder.setProperty("actionName", it)
        }
        hitBuilder.setProperty("time", DateUtils.currentDateTime())
        if (phone.isNotBlank()) {
            hitBuilder.setProperty("phone", phone)
            val userName: String = SPManger.getUserName()
            if (userName.isNotBlank()) {
                hitBuilder.setProperty("userName", SPManger.getUserName())
            }
        }
        MANServiceProvider.getService().manAnalytics.defaultTracker.send(hitBuilder.build())
    }

    private fun showToast(messageId: Int) {
        Toast.makeText(this@BaseWebActivity, messageId, Toast.LENGTH_LONG).show()
    }

    @SuppressLint("CheckResult")
    override fun onGeolocationPrompt() {
        // Only asks for the location permissions; the result is not used.
        RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe {

        }
    }

    /**
     * 配置WebView
     */
    private fun configWeb() {
        // Registers this activity and the callback objects above on the WebView.
        // FileChooserChromeClient routes file inputs to openFileChooser, and the two share
        // handlers differ only in whether a cover URL is sent.
        webView?.let {
            it.setToolStyle(this)
            it.installWebViewClient()
            it.setWebChromeClient(FileChooserChromeClient(this, this))
            it.setWebBack(this)
            it.setupRegisterOpenDoorEventCallback(openDoorEventCallback)
            it.setupRegisterPageMonitorEventCallback(webPageMonitorCallback)
            it.setupRegisterRefreshEventCallback(webRefreshEventCallback)
            it.setWebPageCallback(functionEventCallback)
            it.shareToWeChat(webShareLinkCallback)
            it.setCallbackWeb(this)
            it.setUploadCallback(this)
            it.setWebHeadStyle(this)
            it.setCallback(webErrorCallback) //h5异常收集回调
            it.setTitleListener(ShareLinkHandler(it, this))
            it.setPageListener(ShareLinkNoCoverHandler(it, this))
        }

    }

    /**
     * Sets up the WebView bridges first, then the view-model observers and the back button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化对象
        configWeb()
        initObserve()
    }

    /**
     * Detaches the media picker, then destroys the WebView and releases all voice players.
     */
    override fun onDestroy() {
        mediaPicker.detach()
        super.onDestroy()
        webView?.destroyWeb()
        VoiceManager.releaseAll()
    }

    override fun onPause() {
        super.onPause()
        // Pauses active voice playback and sends the string 1 to the page before the WebView
        // itself is paused.
        if (VoiceManager.isPlaying) {
            VoiceManager.pausePlayback()
            webView?.sendData("1")
        }
        webView?.pause()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        webView?.resume()
    }

    override fun onStop() {
        super.onStop()
        webView?.releaseHelper()
    }
}
