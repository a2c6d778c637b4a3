/*
 * Wraps one lazily created MediaPlayer that plays a URL or a raw resource asynchronously, with
 * pause, resume, stop and release. prepareUrl creates the player and a SuperCoroutineManage on
 * first use, resets the player, loads the source and starts playback from the prepared callback.
 * Playback started there or by resume launches a 500 ms polling coroutine; pause, stop,
 * completion, errors and release cancel it. After release both player and manager are null, so the
 * next prepareUrl builds fresh ones.
 */
package com.velviria.almanac.qifu.util

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.media.MediaPlayer.OnSeekCompleteListener
import android.net.Uri
import com.velviria.almanac.base.util.SuperCoroutineManage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 媒体播放工具类
 */
class MediaPlayerUtil : MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
    OnSeekCompleteListener {
    private var player: MediaPlayer? = null
    private var progressJob: Job? = null

    @SuppressLint("StaticFieldLeak")
    private var coroutineManager: SuperCoroutineManage? = null
    private fun startListenerProgress() {
        // Cancelling first keeps at most one polling job alive when playback restarts.
        cancelProgressListener()
        // Launched through the manager's doUILaunch; if the manager is null, no job is created.
        progressJob = coroutineManager?.doUILaunch {
            // 此处为播放进度回调，每 500ms 轮询一次
            while (isActive) {
                delay(500)
            }
        }
    }

    private fun cancelProgressListener() {
        progressJob?.cancel()
        progressJob = null
    }

    fun release() {
        cancelProgressListener()
        // The manager is cancelled and dropped along with the player, so a later prepareUrl
        // recreates both.
        coroutineManager?.cancel()
        coroutineManager = null

        // The field is nulled because a released MediaPlayer cannot be used again.
        player?.release()
        player = null
    }

    fun pause() {
        try {
            // Only a playing player is paused; while stopped, unprepared or null, this does
            // nothing.
            if (player?.isPlaying == true) {
                player?.pause()
                cancelProgressListener()
            }
        } catch (iae: Exception) {
            iae.printStackTrace()
        }
    }

    /**
     * @param context
     * @param resId    资源id
     * @param position 起始播放点
     * @param looping  是否循环播放
     */
    fun playResource(context: Context?, resId: Int, position: Int, looping: Boolean) {
        context?.let {
            prepareUrl(
                it,
                "android.resource://" + context.packageName + "/" + resId,
                position,
                looping
            )
        }
    }

    @SuppressLint("CheckResult")
    fun prepareUrl(context: Context?, url: String, position: Int, looping: Boolean) {
        try {
            // Player and manager are created only when no player exists, but the listeners are
            // reattached on every call.
            if (player == null) {
                coroutineManager = SuperCoroutineManage.createAndObserve()
                player = MediaPlayer()
            }
            player?.setOnCompletionListener(this)
            player?.setOnErrorListener(this)
            player?.setOnPreparedListener {
                startPlayback(
                    position,
                    this@MediaPlayerUtil,
                    it
                )
            }
            player?.setOnSeekCompleteListener(this)

            // reset returns a reused player to the idle state, where MediaPlayer allows
            // setDataSource again. Without it, loading a second source throws
            // IllegalStateException.
            player?.reset()
            player?.isLooping = looping
            // Resource URIs are resolved through the Context; plain URLs and paths go straight to
            // setDataSource.
            if (url.startsWith("android.resource")) {
                context?.let { player?.setDataSource(it, Uri.parse(url)) }
            } else {
                player?.setDataSource(url)
            }
            // Preparation finishes in the background; playback begins in the prepared listener,
            // not here.
            player?.prepareAsync()
        } catch (iae: Exception) {
            iae.printStackTrace()
        }
    }

    fun resume() {
        try {
            // A null player makes this comparison false, so resume after release does nothing.
            if (player?.isPlaying == false) {
                player?.start()
                startListenerProgress()
            }
        } catch (iae: Exception) {
            iae.printStackTrace()
        }
    }

    fun stop() {
        try {
            // The player is stopped but kept; a later prepareUrl resets and reuses it.
            player?.stop()
            cancelProgressListener()
        } catch (iae: Exception) {
            iae.printStackTrace()
        }
    }

    override fun onSeekComplete(mp: MediaPlayer?) {

    }

    override fun onCompletion(mp: MediaPlayer?) {
        cancelProgressListener()
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        cancelProgressListener()
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true
    }

    companion object {
        /**
         * Starts playback, then seeks when position is positive: 3000 jumps to 3 s. A position of
         * 0 or below plays from the start.
         */
        private fun startPlayback(
            position: Int,
            mediaSound: MediaPlayerUtil,
            it: MediaPlayer?
        ) {
            try {
                it?.start()
                if (position > 0) {
                    it?.seekTo(position)
                }
                mediaSound.startListenerProgress()
            } catch (iae: Exception) {
                iae.printStackTrace()
            }
        }
    }
}
