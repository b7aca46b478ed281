/*
 * Plays voice clips from URLs and records microphone audio into files in the external cache
 * directory, using one shared MediaPlayer and one shared MediaRecorder held in this object.
 * togglePlayback either pauses or resumes the clip named in voiceUrl, or stops it and starts a
 * different one. State changes are posted to ActivityStack as MessageEvent objects with codes
 * 1500, 1501 and 1502. startRecording must come before stopRecording, because stopRecording uses
 * startTime to decide whether to post the file path or discard the recording.
 */
package app.util2

import android.media.MediaPlayer
import android.media.MediaRecorder
import app.core.AppConfig as LibraryConfig
import app.core.bus.ActivityStack
import app.core.bus.event.MessageEvent
import app.util.Logger
import app.util.ToastUtils
import java.io.IOException

object VoiceManager {
    private var player: MediaPlayer? = null
    private var recorder: MediaRecorder? = null

    //记录录制时间
    private var startTime: Long = 0
    private var path = ""
    /**
     * URL of the loaded clip, compared in togglePlayback. It is cleared on completion, stop and
     * release, so the same URL afterwards starts a fresh playback.
     */
    private var voiceUrl = ""

    object StartOnPreparedListener : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer) {
            mp.start()
        }
    }

    /**
     * Posts code 1500, clears voiceUrl, and releases and nulls the shared player, so the next play
     * creates a new one.
     */
    object ReleaseOnCompletionListener : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer) {
            ActivityStack.getInstance().post(MessageEvent("", 1500))
            voiceUrl = ""
            player?.release()
            player = null
        }
    }

    // 播放语音
    private fun play(url: String) {
        voiceUrl = url
        // An existing player is reused after reset, which returns it to the idle state that
        // setDataSource requires.
        if (player == null) {
            player = MediaPlayer()
        }
        try {
            player?.reset()
            player?.setDataSource(url)
            // prepareAsync returns at once, and playback starts later in StartOnPreparedListener.
            player?.prepareAsync()
            player?.setOnPreparedListener(StartOnPreparedListener)
            player?.setOnCompletionListener(ReleaseOnCompletionListener)
        } catch (e: IOException) {
            e.printStackTrace()
            ActivityStack.getInstance().post(MessageEvent("", 1500))
            Logger.error("lal-音频播放异常")
        }
    }

    //    准备录音资源
    private fun prepareRecorder() {
        // The source, format and encoder are set only when the recorder is created. The output
        // file is set for each recording in startRecording.
        if (recorder == null) {
            recorder = MediaRecorder()
            recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder?.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        }
    }

    val isPlaying: Boolean
        get() = player?.isPlaying ?: false

    /**
     * 释放资源
     */
    fun releaseAll() {
        // 释放录音机和播放器
        recorder?.stop()
        recorder?.reset() // You can reuse the object
        recorder?.release()
        recorder = null

        voiceUrl = ""
        try {
            player?.stop()
            player?.release()
            player = null
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Posts code 1501 before pausing the shared player.
     */
    fun pausePlayback() {
        ActivityStack.getInstance().post(MessageEvent("", 1501))
        player?.pause()
    }


    fun togglePlayback(voiceUrl: String) {
        // Same URL: pause if playing, otherwise resume the existing player. If player is null,
        // nothing happens.
        if (this.voiceUrl == voiceUrl) {
            //本条已经在播放中
            if (player != null) {
                if (isPlaying) {
                    pausePlayback()
                } else {
                    player!!.start()
                }
            }
        } else {
            //停止上一条短信
            stopPlayback()
            //播放新的一条短信
            this.play(voiceUrl)
        }
    }

    //    开始录音
    fun startRecording() {
        if (recorder == null) {
            prepareRecorder()
        }
        // 记录当前时间
        startTime = System.currentTimeMillis()
        // Naming the file by start time in milliseconds gives each recording its own file unless
        // two start in the same millisecond.
        path = "${LibraryConfig.getInstance().context.externalCacheDir}/$startTime.mp3"

        recorder?.setOutputFile(path)
        try {
            recorder?.prepare()
            recorder?.start() // Recording is now started
        } catch (e: Exception) {
            e.printStackTrace()
            recorder?.release()
            recorder = null
        }
    }

    /**
     * 取消播放
     */
    fun stopPlayback() {
        voiceUrl = ""
        try {
            player?.stop()
            player?.release()
            player = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //    停止录音
    fun stopRecording() {
        // There is no recorder if recording never started or if its start failed.
        if (recorder == null) return
        val currentTime = System.currentTimeMillis()
        // Recordings of 1000 ms or less are discarded without posting. A toast is shown.
        if (currentTime - startTime > 1000) {
            recorder?.setOnErrorListener(null)
            recorder?.setOnInfoListener(null)
            recorder?.setPreviewDisplay(null)
            try {
                recorder?.stop()
                recorder?.reset() // You can reuse the object by going back to setAudioSource() step
                recorder?.release()
                recorder = null
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }

            // The path posted with code 1502 is the one built in startRecording. startTime goes
            // back to 0 afterwards.
            if (startTime != 0L) {
                startTime = 0L
                ActivityStack.getInstance().post(MessageEvent(path, 1502))
            }

        } else {
            // Short branch: the recorder is stopped and released, and the file path is never
            // posted.
            try {
                recorder?.stop()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            recorder?.release()
            recorder = null
            ToastUtils.showText(LibraryConfig.getInstance().context, "录制时间太短")
        }
    }
}
