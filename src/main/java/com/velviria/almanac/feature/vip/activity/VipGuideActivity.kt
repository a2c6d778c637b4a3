/*
 * Runs a membership sales screen: an optional looping background video, an entry animation for
 * three tip texts, a rotating set of three animated images, and a product list whose tapped item
 * is stored in the view model. Purchases start from the buy button or from the retention dialog,
 * and both call goVipPay on the view model. The screen observes the VIP service and finishes as
 * soon as the user is VIP; until then, back and close open the retention dialog instead of
 * leaving. The player's visibility is set by its prepare and error callbacks, and onPause and
 * onResume check it before touching playback.
 */
package com.velviria.almanac.feature.vip.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.VipActivityVipGuideBinding
import com.velviria.almanac.feature.vip.binder.VipGuideProductAdapter
import com.velviria.almanac.feature.vip.dialog.VipKeepDialog
import com.velviria.almanac.feature.vip.vm.VipGuideVM
import com.velviria.almanac.util.RemoteConfig
import com.shuyu.gsyvideoplayer.GSYVideoManager
import account.VipManager
import analytics2.AnalyticsEvents
import image.loadImageWithPlaceholderDrawable
import player.VideoPlayerCallback
import web.AppExitHelper

/**
 * @Description 营销界面
 */
class VipGuideActivity : BindingBaseUI<VipActivityVipGuideBinding>() {

    /**
     * Activity-scoped view model holding the selected product and pay points, and running the
     * payment flow.
     */
    private val vipSaleVm by viewModels<VipGuideVM>()
    /**
     * Holds at most one retention dialog; it is replaced on each show and dismissed once the user
     * becomes VIP.
     */
    private var vipKeepDialog: VipKeepDialog? = null

    /**
     * Bound to the main looper, so the image loads in handleMessage run on the UI thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Each case schedules the next, so 100 to 101 to 102 and back to 100 loops every 3000
            // ms: images change at 0 s, 3 s and 6 s, and repeat at 9 s. The loop only stops when
            // onDestroy clears the queue.
            when (msg.what) {
                100 -> {
                    viewBinding.ivImg.loadImageWithPlaceholderDrawable("vip_huangli.svga")
                    sendEmptyMessageDelayed(101, 3000)
                }

                101 -> {
                    viewBinding.ivImg.loadImageWithPlaceholderDrawable("vip_luopan.svga")
                    sendEmptyMessageDelayed(102, 3000)
                }

                102 -> {
                    viewBinding.ivImg.loadImageWithPlaceholderDrawable("vip_tools.svga")
                    sendEmptyMessageDelayed(100, 3000)
                }
            }
        }
    }

    /**
     * The layout reads vm directly; this first access to productAdapter creates the lazy adapter.
     */
    override fun initBinding(binding: VipActivityVipGuideBinding) {
        binding.vm = vipSaleVm
        binding.rvProduct.adapter = productAdapter
    }

    /**
     * A tapped product is written to selectProduct, which showTryVipDialog later passes to the
     * dialog.
     */
    private val productAdapter by lazy {
        VipGuideProductAdapter {
            vipSaleVm.selectProduct.value = it
        }
    }

    /**
     * The video and the enter event come before the VIP check, so VIP users still log the event
     * and then finish. The early return skips the animation, the listeners and the image cycle.
     */
    override fun initViews() {
        val videoUrl = RemoteConfig.getVideoUrl()
        // Only values starting with "http" are played; otherwise the player is never set up and
        // stays in its layout visibility.
        if (videoUrl.isNotBlank() && videoUrl.startsWith("http")) {
            loadVideo(videoUrl)
        }

        AnalyticsEvents.onEvent(this, "V614_welcome_vip_enter")

        if (VipManager.isVip()) {
            finish()
            return
        }

        showTryVipAnim()
        // The close button appears only after 5 seconds.
        Handler().postDelayed({
            viewBinding.ivClose.visibility = View.VISIBLE
        }, 5 * 1000)

        // Close goes through onBackPressed, so it opens the retention dialog for non-VIP users.
        viewBinding.ivClose.setOnClickListener {
            onBackPressed()
        }

        loadData()

        // Retry requests the pay points again.
        viewBinding.stateView.setOnRetryClickListener {
            loadData()
        }

        viewBinding.btnBuy.setOnClick {
            AnalyticsEvents.onEvent(this@VipGuideActivity, "V614_welcome_vip_click")
            // 走 vip 服务
            vipSaleVm.goVipPay(this@VipGuideActivity)
        }

        viewBinding.btnVipProtocol.setOnClick {
            AppExitHelper.openUrl("https://protocol.example/lhl/vip.html")
        }

        // Every emission re-checks isVip, so a purchase finishing while the dialog is open
        // dismisses it and closes the screen.
        VipManager.instance.vipService.observe(this) {
            if (VipManager.isVip()) {
                // 已开通会员, 关闭弹窗并退出
                vipKeepDialog?.dismiss()
                finish()
            }
        }

        // A single message starts the endless image cycle.
        handler.sendEmptyMessage(100)
    }

    /**
     * Requests pay points, then observes them; each emission sets the description text and
     * replaces the adapter's list through resetNotify.
     */
    private fun loadData() {
        vipSaleVm.getPayPoints(this)

        vipSaleVm.payPoints.observe(this) {
            viewBinding.tvDesc.text = getString(R.string.vip_sub_desc)
            productAdapter.resetNotify(it)
        }
    }

    /**
     * For a non-VIP user, back shows the retention dialog and does not leave the screen.
     */
    override fun onBackPressed() {
        if (!VipManager.isVip()) {
            showTryVipDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Detaches the callback that changes the player's visibility before the player is
        // released.
        viewBinding.videoPlayer.setVideoAllCallBack(null)
        viewBinding.videoPlayer.release()
        GSYVideoManager.releaseAllVideos()
        AnalyticsEvents.onEvent(this, "V614_welcome_vip_close")
        super.onDestroy()

        // Drops pending image-cycle messages so no further image loads are scheduled.
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * Autoplays in a loop with touch gestures off; onPrepared and onPlayError decide whether the
     * player is shown.
     */
    private fun loadVideo(videoUrl: String) {
        //设置 url
        viewBinding.videoPlayer.setUp(videoUrl, true, "")
        //是否可以滑动调整
        viewBinding.videoPlayer.setIsTouchWiget(false)
        //不需要旋转工具
        viewBinding.videoPlayer.setNeedOrientationUtils(false)
        //循环
        viewBinding.videoPlayer.setLooping(true)
        //开始播放
        viewBinding.videoPlayer.startPlayLogic()
        viewBinding.videoPlayer.setVideoAllCallBack(object : VideoPlayerCallback {
            override fun onClickStartIcon(url: String?, vararg objects: Any?) {
            }

            override fun onClickStartError(url: String?, vararg objects: Any?) {
            }

            override fun onClickStop(url: String?, vararg objects: Any?) {
            }

            override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onClickResume(url: String?, vararg objects: Any?) {
            }

            override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onClickSeekbar(url: String?, vararg objects: Any?) {
            }

            override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
            }

            override fun onClickStartThumb(url: String?, vararg objects: Any?) {
            }

            override fun onClickBlank(url: String?, vararg objects: Any?) {
            }

            override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                // The player is shown only once it is prepared, so an unstarted video is not
                // visible.
                viewBinding.videoPlayer.visibility = View.VISIBLE
            }

            override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onComplete(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
            }

            override fun onStartPrepared(url: String?, vararg objects: Any?) {
            }

            override fun onPlayError(url: String?, vararg objects: Any?) {
                // Hiding the player on error also makes onPause and onResume skip it.
                viewBinding.videoPlayer.visibility = View.GONE
            }
        })
    }

    /**
     * All three animators run together and finish when the longest (1000 ms) ends; the overlay
     * then hides 1200 ms later, about 2.2 s after start.
     */
    private fun showTryVipAnim() {
        // 入场动画
        viewBinding.clAnim.visibility = View.VISIBLE
        viewBinding.switchAnimView.setChecked(true)
        viewBinding.ivStar.setClearsAfterStop(false)
        viewBinding.ivStar.loadImageWithPlaceholderDrawable("fate_switch_star.svga")
        viewBinding.tvTips1.visibility = View.VISIBLE
        viewBinding.tvTips2.visibility = View.VISIBLE
        viewBinding.tvTips3.visibility = View.VISIBLE

        // Fades the tips in from 0 to 1 over 500 ms.
        val animator1 = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            addUpdateListener {
                val alpha = it.animatedValue as Float
                viewBinding.tvTips1.alpha = alpha
                viewBinding.tvTips2.alpha = alpha
                viewBinding.tvTips3.alpha = alpha
            }
        }
        // Offsets go from full to 0, so the tips slide down into place. With both heights at 40
        // px, they start at -20 (half of tvTips2's height), -40 and -80 px and end at 0.
        val animator2 = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 1000
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                viewBinding.tvTips1.translationY = -viewBinding.tvTips2.height * animatedValue / 2
                viewBinding.tvTips2.translationY =
                    -viewBinding.tvTips2.height * animatedValue
                viewBinding.tvTips3.translationY =
                    -viewBinding.tvTips3.height * animatedValue * 2
            }
        }
        // Stretches the tips vertically from half to full height over 600 ms.
        val animator3 = ValueAnimator.ofFloat(0.5f, 1f).apply {
            duration = 600
            addUpdateListener {
                val scale = it.animatedValue as Float
                viewBinding.tvTips1.scaleY = scale
                viewBinding.tvTips2.scaleY = scale
                viewBinding.tvTips3.scaleY = scale
            }
        }
        AnimatorSet().apply {
            playTogether(animator1, animator2, animator3)
            start()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    // Keeps the finished tips on screen 1200 ms more before hiding the overlay.
                    viewBinding.tvTips1.postDelayed({
                        viewBinding.clAnim.visibility = View.GONE
                    }, 1200)
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
        }
    }

    /**
     * Logs the show event, dismisses any earlier dialog, and builds a new one from the current
     * selectProduct value. showNow adds it right away.
     */
    private fun showTryVipDialog() {
        AnalyticsEvents.onEvent(this, "V614_welcome_vip_pop_show")
        vipKeepDialog?.dismiss()
        vipKeepDialog = VipKeepDialog.newInstance(vipSaleVm.selectProduct.value)
        // The dialog button uses the same payment path as the buy button.
        vipKeepDialog?.onBtnClickListener = object : VipKeepDialog.OnBtnClickListener {
            override fun onBtnClick() {
                AnalyticsEvents.onEvent(this@VipGuideActivity, "V614_welcome_vip_pop_click")
                vipSaleVm.goVipPay(this@VipGuideActivity)
            }
        }
        vipKeepDialog?.showNow(supportFragmentManager)

    }

    /**
     * Pauses only when the player is visible, that is, after it is prepared and before any play
     * error.
     */
    override fun onPause() {
        super.onPause()
        if (viewBinding.videoPlayer.visibility == View.VISIBLE) {
            viewBinding.videoPlayer.onVideoPause()
        }
    }

    /**
     * Resumes under the same visibility check as onPause.
     */
    override fun onResume() {
        super.onResume()
        if (viewBinding.videoPlayer.visibility == View.VISIBLE) {
            viewBinding.videoPlayer.onVideoResume()
        }
    }
}
