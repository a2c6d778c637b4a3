/*
 * Plays one video full screen in the player view from the layout binding. The start helper packs a
 * path and a name into intent extras. onCreate reads them back and stops with a toast if the path
 * is null or empty; otherwise it sets up the player, the orientation helper and the back and
 * fullscreen buttons, then starts playback. onPause and onResume pass the lifecycle on to the
 * player, and onDestroy releases all videos and the orientation listener.
 */
package com.velviria.almanac.feature.player.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.feature.databinding.PlayerActivityVideoBinding
import com.velviria.almanac.feature.player.vm.PlayerVideoVm
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

/**
 * 描述: 视屏播放
 *
 */
class VideoPlayerActivity : BindingBaseUI<PlayerActivityVideoBinding>() {
    /** CompanionObject */
    companion object {
        /** 启动视屏播放的Activity */
        fun start(context: Context, path: String?, name: String?) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            // The keys "Path" and "NAME" are case-sensitive and must match the reads in onCreate.
            intent.putExtra("Path", path)
            intent.putExtra("NAME", name)
            // Starting an activity from a context that is not an Activity, such as the
            // application, requires the new task flag.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** 视屏VM */
    private val videoVm by viewModels<PlayerVideoVm>()
    /** orientation */
    private lateinit var orientationUtils: OrientationUtils

    override fun initBinding(binding: PlayerActivityVideoBinding) {
    }

    override fun onBackPressed() {
        // Detaching the player's callbacks first keeps player events away from an activity that is
        // finishing; the in-player back button also comes through here.
        viewBinding.videoPlayer.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        val videoPath = intent.getStringExtra("Path")
        val videoName = intent.getStringExtra("NAME")
        // Rejects both null and "", leaving the activity open with no player set up and
        // orientationUtils still uninitialised.
        if (videoPath.isNullOrEmpty()) {
            showToast(this, "视屏文件路径异常")
            return
        }

        // A missing name becomes an empty title.
        viewBinding.videoPlayer.setUp(videoPath, true, videoName ?: "")

        viewBinding.videoPlayer.titleTextView.visibility = View.VISIBLE
        viewBinding.videoPlayer.backButton.visibility = View.VISIBLE

        viewBinding.videoPlayer.setNeedOrientationUtils(true)
        orientationUtils = OrientationUtils(this, viewBinding.videoPlayer)

        // Presses on the fullscreen button go to the orientation helper.
        viewBinding.videoPlayer.fullscreenButton.setOnClickListener { orientationUtils.resolveByClick() }

        viewBinding.videoPlayer.setIsTouchWiget(true)
        viewBinding.videoPlayer.backButton.setOnClickListener { onBackPressed() }

        viewBinding.videoPlayer.startPlayLogic()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
        // Not set up when the activity was opened without a video path
        if (::orientationUtils.isInitialized) orientationUtils.releaseListener()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.videoPlayer.onVideoResume()
    }
}
