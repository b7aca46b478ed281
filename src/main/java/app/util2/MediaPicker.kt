/*
 * A singleton runs the capture and picking flows for whichever activity was last attached and
 * hands the resulting file paths back through one ResultCallback. A caller must call attach before
 * any flow, because every start method returns silently when no activity is set, and should call
 * detach afterwards to drop both references. Each flow first requests runtime permissions through
 * RxPermissions. It then either configures MediaConfig, with this object as its MediaCallback, or
 * starts a camera or video-record activity for a result. The attached activity must forward its
 * results to onActivityResult, which maps request codes 1201, VIDEO_REQUEST_CODE and
 * MEDIA_REQUEST_CODE to the matching intent extras.
 */
package app.util2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import app.media.MediaCallback
import app.media.MediaConfig
import app.util.Logger
import app.util.ToastUtils
import com.syvara.core.photo.photopicker.camera.CameraActivity
import com.syvara.management.MyApp
import com.fennolia.base.mediarecord.VideoRecordActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

class MediaPicker private constructor() : MediaCallback {
    /**
     * Request code used by recordVideo; for it onActivityResult reads the video or image extra
     * depending on mediaType.
     */
    private val MEDIA_REQUEST_CODE = 1666
    /**
     * Request code used by recordVideoForEdit; its results are passed on only when mediaType is 0.
     */
    private val VIDEO_REQUEST_CODE = 1667

    /**
     * Sole receiver of results; each attach replaces it, so only the most recent caller is
     * notified.
     */
    private var callback: ResultCallback? = null

    /**
     * Held strongly until detach sets it back to null.
     */
    private var activity: Activity? = null

    interface ResultCallback {
        fun onResult(paths: List<String?>)
    }

    @SuppressLint("CheckResult")
    fun pickMedia(mediaType: Int) {
        // The field is copied for the permission request and checked again inside the callback,
        // because detach may have run before the user answers.
        val activity = activity ?: return
        RxPermissions(activity)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(Consumer<Boolean> { granted ->
                if (granted) {
                    // The MediaConfig from getInstance is configured in place right before start,
                    // so these settings are what this launch uses.
                    val config = MediaConfig.getInstance()
                    config.setMediaType(mediaType)
                    config.setShowCamera(false)
                    config.setCompressImage(false)
                    config.setMultiSelect(true)
                    config.setAllowVideo(true)
                    val context = this@MediaPicker.activity ?: return@Consumer
                    // MediaConfig reports back through this object's MediaCallback methods.
                    config.start(context, this)
                }
            })
    }

    companion object Factory {
        @Volatile
        private var INSTANCE: MediaPicker? = null

        val instance: MediaPicker
            /**
             * 获取单例
             *
             * @return [MediaPicker]
             */
            get() = INSTANCE ?: synchronized(this) {
                INSTANCE ?: MediaPicker().also { INSTANCE = it }
            }
    }

    /**
     * Must be called before any flow; a second call replaces both the activity and the callback.
     */
    fun attach(activity: Activity, callback: ResultCallback) {
        this.activity = activity
        this.callback = callback
    }

    fun onActivityResult(requsetCode: Int, data: Intent) {
        Logger.error("lal->requsetCode:->$requsetCode data:$data")
        // 1201 is the code takePhoto uses; the path comes from image_path and is passed on inside
        // the list even when null.
        if (requsetCode == 1201) {
            val path = data.getStringExtra("image_path")
            callback?.onResult(mutableListOf(path))
        } else if (requsetCode == VIDEO_REQUEST_CODE) {
            val mediaType = data.getIntExtra("mediaType", -1)
            // Any value other than 0, including the -1 default for a missing extra, shows a toast
            // and reports nothing.
            if (mediaType != 0) {
                ToastUtils.showText(activity, "请重新录制视频")
                return
            }
            val videoPath = data.getStringExtra("videoExtra")
            callback?.onResult(mutableListOf(videoPath))
        } else if (requsetCode == MEDIA_REQUEST_CODE) {
            val mediaType = data.getIntExtra("mediaType", -1)
            // Starts as "", so a mediaType other than 0 or 1 reports a list holding one empty
            // string.
            var path: String? = ""
            when (mediaType) {
                0 -> {
                    path = data.getStringExtra("videoExtra")
                }

                1 -> {
                    path = data.getStringExtra("imgExtra")
                }
            }
            val paths = mutableListOf(path)
            callback?.onResult(paths)
        }
    }


    override fun onPermissionResult(granted: Boolean, permissions: MutableList<String?>?) {
        // Hands the permission names MediaConfig reports to the same onResult used for paths; null
        // becomes an empty list, and granted is not read.
        callback?.onResult(permissions ?: emptyList())
    }

    override fun onFailure(message: String?) {
    }


    @SuppressLint("CheckResult")
    fun recordVideo() {
        val activity = activity ?: return
        RxPermissions(activity)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe(Consumer<Boolean> { granted ->
                if (granted) {
                    val context = this@MediaPicker.activity ?: return@Consumer
                    // The result returns under MEDIA_REQUEST_CODE, so onActivityResult picks the
                    // video or image extra from mediaType.
                    context.startActivityForResult(
                        Intent(context, VideoRecordActivity::class.java),
                        MEDIA_REQUEST_CODE
                    )
                } else {
                    // On denial the toast uses the application context rather than the attached
                    // activity.
                    ToastUtils.showText(MyApp.getInstance()?.applicationContext, "请打开相机、麦克风、存储权限")
                }
            })
    }

    @SuppressLint("CheckResult")
    fun takePhoto() {
        val activity = activity ?: return
        RxPermissions(activity)
            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(Consumer<Boolean> { granted ->
                if (granted) {
                    val context = this@MediaPicker.activity ?: return@Consumer
                    // need_edit is set to false for CameraActivity; the result returns under 1201
                    // with the path in image_path.
                    context.startActivityForResult(
                        Intent(context, CameraActivity::class.java)
                            .putExtra("need_edit", false), 1201
                    )
                } else {
                    ToastUtils.showText(MyApp.getInstance()?.applicationContext, "请打开相机、存储权限")
                }
            })
    }


    @SuppressLint("CheckResult")
    fun recordVideoForEdit() {
        val activity = activity ?: return
        RxPermissions(activity)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe(Consumer<Boolean> { granted ->
                if (granted) {
                    val context = this@MediaPicker.activity ?: return@Consumer
                    // type 2 is passed to VideoRecordActivity; the result returns under
                    // VIDEO_REQUEST_CODE, where only mediaType 0 is accepted.
                    context.startActivityForResult(
                        Intent(context, VideoRecordActivity::class.java)
                            .putExtra("type", 2),
                        VIDEO_REQUEST_CODE
                    )
                } else {
                    ToastUtils.showText(MyApp.getInstance()?.applicationContext, "请打开相机、麦克风、存储权限")
                }
            })
    }


    @SuppressLint("CheckResult")
    fun pickImages(mediaType: Int) {
        val activity = activity ?: return
        RxPermissions(activity)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(Consumer<Boolean> { granted ->
                if (granted) {
                    val config = MediaConfig.getInstance()
                    config.setMediaType(mediaType)
                    config.setShowCamera(false)
                    config.setCompressImage(false)
                    config.setMultiSelect(true)
                    // Differs from pickMedia by enabling preview and by not calling setAllowVideo.
                    config.setPreviewEnabled(true)
                    val context = this@MediaPicker.activity ?: return@Consumer
                    config.start(context, this)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun pickImage() {
        val activity = activity ?: return
        RxPermissions(activity)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(Consumer<Boolean> { granted ->
                if (granted) {
                    val config = MediaConfig.getInstance()
                    // The media type is fixed at 1 instead of coming from the caller, and preview
                    // is turned off.
                    config.setMediaType(1)
                    config.setShowCamera(false)
                    config.setCompressImage(false)
                    config.setMultiSelect(true)
                    config.setPreviewEnabled(false)
                    val context = this@MediaPicker.activity ?: return@Consumer
                    config.start(context, this)
                }
            })
    }


    /**
     * Clears both references; start methods then return early until attach runs again, and pending
     * permission callbacks stop at their inner check.
     */
    fun detach() {
        activity = null
        callback = null
    }
}
