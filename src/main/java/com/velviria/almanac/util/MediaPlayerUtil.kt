/*
 * Wraps one lazily created MediaPlayer that plays assets, app resources, files or URLs, with a
 * coroutine that ticks every 500 ms while sound plays. prepareSource resets the player, sets its
 * listeners and source, and prepares it asynchronously. The prepared callback then starts
 * playback, seeks if asked and starts the tick loop. pause, stop, completion and error cancel the
 * loop, and resume restarts it. release tears down the player and its coroutine manager together,
 * and the next prepareSource builds fresh ones.
 */
package com.velviria.almanac.util

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.net.Uri
import com.velviria.almanac.base.util.SuperCoroutineManage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class MediaPlayerUtil : MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener {
    //播放类
    private var mediaPlayer: MediaPlayer? = null
    //播放进度
    private var coroutineManage: SuperCoroutineManage? = null
    /**
     * Holds the running tick loop so it can be cancelled; startListenerProgress cancels any
     * earlier loop first, so at most one runs.
     */
    private var progressJob: Job? = null

    /**
     * 播放进度更新时执行的代码
     */
    private fun onProgressTick(util: MediaPlayerUtil) {
    }

    /**
     * 从指定位置播放
     *
     * @param milli 设置从第几毫秒开始播放
     */
    private fun onPrepared(milli: Int, util: MediaPlayerUtil, player: MediaPlayer?) {
        // Runs from the prepared listener. Playback starts before any seek, and an immediate tick
        // fires only when there is no seek: milli 0 starts at the beginning and ticks, while milli
        // 3000 seeks to 3 s instead. Exceptions are printed and swallowed.
        try {
            player?.start()
            if (milli > 0) {
                player?.seekTo(milli)
            } else {
                util.onProgressTick(util)
            }
            util.startListenerProgress()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 开始监听播放进度
     */
    private fun startListenerProgress() {
        cancelProgressListener()
        // If coroutineManage is null, as after release, no loop starts and progressJob stays null.
        progressJob = coroutineManage?.doUILaunch({
            do {
                onProgressTick(this@MediaPlayerUtil)
                // The isActive check ends the loop right after a tick once the job is cancelled;
                // delay spaces the ticks 500 ms apart.
                if (!isActive) break
                delay(500)
            } while (true)
        })
    }

    /**
     * 取消监听播放进度
     */
    private fun cancelProgressListener() {
        progressJob?.cancel()
        progressJob = null
    }


    /**
     * 释放资源
     */
    fun release() {
        // The loop is cancelled before its manager and player go, and both fields are nulled so
        // the next prepareSource recreates them.
        cancelProgressListener()
        coroutineManage?.cancel()
        coroutineManage = null
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * 暂停播放
     */
    fun pause() {
        try {
            if (mediaPlayer != null) {
                // Only a player that is playing is paused, so a second pause, or a pause before
                // preparation, does nothing.
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.pause()
                    cancelProgressListener()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 播放资源文件
     */
    fun playResource(
            context: Context?,
            resId: Int,
            milli: Int = 0,
            isLoop: Boolean = false
    ) {
        if (context != null) {
            // Builds an android.resource URI from the package name and resource id; prepareSource
            // sends it to the Context/Uri data-source branch.
            val path = "android.resource://${context.packageName}/$resId"
            prepareSource(context, path, milli, isLoop)
        }
    }

    /**
     * 加载本地MP3文件  ,或者网络文件地址
     *
     * @param path    文件路径
     * @param milli   从第几毫秒开始播放
     * @param isClock 是否循环播放
     */
    fun prepareSource(
            context: Context?,
            path: String?,
            milli: Int = 0,
            isClock: Boolean = false
    ) {
        try {
            // The manager and player are created together only when no player exists. The
            // listeners are set again on every call because the prepared listener captures this
            // call's milli.
            if (mediaPlayer == null) {
                coroutineManage = SuperCoroutineManage.createAndObserve()
                mediaPlayer = MediaPlayer()
            }
            mediaPlayer!!.setOnCompletionListener(this)
            mediaPlayer!!.setOnErrorListener(this)
            mediaPlayer!!.setOnPreparedListener { onPrepared(milli, this, it) }
            mediaPlayer!!.setOnSeekCompleteListener(this)
            // reset returns a reused player to idle so that a new data source can be set; looping
            // is set after it so it applies to the new source.
            mediaPlayer!!.reset()
            mediaPlayer!!.isLooping = isClock
            //播放本地资源
            if (path != null && path.startsWith("assets://")) {
                var assetFileDescriptor: AssetFileDescriptor? = null
                if (context != null) {
                    assetFileDescriptor = context.assets?.openFd(path.substring(9))
                }
                if (assetFileDescriptor != null) {
                    try {
                        mediaPlayer!!.setDataSource(
                            assetFileDescriptor.fileDescriptor,
                            assetFileDescriptor.startOffset,
                            assetFileDescriptor.length
                        )
                    } finally {
                        // The descriptor is closed in finally, so it is released even if
                        // setDataSource throws.
                        assetFileDescriptor.close()
                    }
                }
                //播放资源id
            } else if (path != null && path.startsWith("android.resource")) {
                if (context != null) {
                    mediaPlayer!!.setDataSource(context, Uri.parse(path))
                }
            } else {
                // Any other path, including null, goes to setDataSource(String). An exception here
                // is printed and caught below, and prepareAsync is skipped.
                mediaPlayer!!.setDataSource(path)
            }
            // prepareAsync returns at once, and playback begins only in the prepared listener.
            mediaPlayer!!.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 继续播放
     */
    fun resume() {
        try {
            if (mediaPlayer != null) {
                // The player is started and the tick loop restarted only when the player is not
                // already playing.
                if (!mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.start()
                    startListenerProgress()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 完全停止
     */
    fun stop() {
        try {
            mediaPlayer?.stop()
            cancelProgressListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCompletion(mp: MediaPlayer?) {
        cancelProgressListener()
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        cancelProgressListener()
        return true
    }

    override fun onSeekComplete(mp: MediaPlayer?) = Unit

}
