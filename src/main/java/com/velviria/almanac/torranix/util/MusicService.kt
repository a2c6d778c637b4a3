/*
 * Plays one audio source at a time in an unbound started service driven by intent extras: a state
 * string from the companion getters, a url and a loop flag. onStartCommand sends play, pause and
 * stop requests to the single MediaPlayer made in onCreate and released in onDestroy. The player
 * calls themselves are queued on the shared work executor. firstPlay and currentUrl decide whether
 * a play request needs a fresh reset and prepare or only a resume.
 */
package com.velviria.almanac.torranix.util

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.velviria.almanac.base.util.AppExecutors
import oms.mmc.util.loge

class MusicService : Service() {

    companion object {
        private const val STATE_PLAY = "state_music_play"
        private const val STATE_PAUSE = "state_music_pause"
        private const val STATE_STOP = "state_music_stop"

        /**
         * Callers use these getters to fill the key_play_music_state extra; with any other value
         * onStartCommand does nothing beyond reading the loop flag.
         */
        fun getPauseState() : String {
            return STATE_PAUSE
        }
        fun getPlayState() : String {
            return STATE_PLAY
        }

        fun getStopState() : String {
            return STATE_STOP
        }

    }

    private var player : MediaPlayer ?= null

    /**
     * 播放还是切歌
     */
    private var firstPlay = true

    /**
     * Read from every intent but applied only when startPlayback prepares a source, so it has no
     * effect on a resume.
     */
    private var loop:Boolean = false

    private var currentUrl = ""


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    override fun onCreate() {
        super.onCreate()
        if(player == null) {
            player = MediaPlayer()
        }
        // The listener is empty, so after a non-looping track ends firstPlay stays false, and
        // replaying the same url takes the resume branch.
        player?.setOnCompletionListener {

        }
    }

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            loop = it.getBooleanExtra("key_music_is_loop",false)
        }
        val playState = intent?.getStringExtra("key_play_music_state")
        if(playState == STATE_PLAY)  {
            try {
                if(firstPlay) {
                    // A missing url makes !! throw; the catch below logs it and firstPlay stays
                    // true.
                    val url = intent?.getStringExtra("key_play_music_url")!!
                    url.run {
                        currentUrl = this
                        startPlayback(currentUrl)
                    }
                } else {
                    val localPlayer = player ?: return 2
                    if(currentUrl != intent?.getStringExtra("key_play_music_url")) {
                        val url = intent?.getStringExtra("key_play_music_url")!!
                        url.run {
                            currentUrl = this
                            startPlayback(currentUrl)
                        }
                    } else {
                        if(!localPlayer.isPlaying) {
                            AppExecutors.getInstance().workExecutor().execute {
                                try {
                                    player?.start()
                                } catch (e : Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
                // Cleared before the queued playback has run; startPlayback sets it back if that
                // attempt fails.
                firstPlay = false
            } catch (e : Exception) {
                loge("日志",e.localizedMessage)
            }
        } else if(playState == STATE_PAUSE)  {
            try {
                player?.run {
                    if(isPlaying) {
                        AppExecutors.getInstance().workExecutor().execute {
                            try {
                                pause()
                            } catch (e : Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }

        } else if(playState == STATE_STOP)  {
            try {
                player?.run {
                    // Forces the next play through reset, setDataSource and prepare, since a
                    // stopped MediaPlayer must be prepared again before start.
                    firstPlay = true
                    AppExecutors.getInstance().workExecutor().execute {
                        try {
                            stop()
                        } catch (e : Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
        return START_NOT_STICKY
    }

    /**
     * One worker task runs reset, setDataSource, prepare and start in order, keeping the blocking
     * prepare off the main thread.
     */
    private fun startPlayback(url:String) {
        AppExecutors.getInstance().workExecutor().execute {
            try {
                player?.reset()
                // android.resource URIs need the Context overload to resolve; other strings go to
                // setDataSource as a path or URL.
                if (url.startsWith("android.resource")) {
                    player?.setDataSource(this@MusicService, Uri.parse(url))
                } else {
                    player?.setDataSource(url)
                }
                player?.isLooping = loop
                player?.prepare()
                player?.start()
            } catch (e : Exception) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    // Checked on the main thread so that a failure of an older url does not reset
                    // firstPlay after a newer url was requested.
                    if (currentUrl == url) {
                        firstPlay = true
                    }
                }
            }
        }
    }

}
