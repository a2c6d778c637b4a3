/*
 * Shows a purchase screen for the bazi VIP subscription. On open it loads pay points and page
 * content through FateVIPViewModel, lists products whose selection lives in
 * viewModel.selectProduct, and may play a looping video whose link comes from RemoteConfig. Two
 * buy buttons and a retention dialog all start payment the same way: show a loading dialog, then
 * call goVipPay. A PaySuccessEvent from EventBus dismisses that loading dialog, and the local
 * success broadcast closes the screen. The EventBus subscription, the receiver and the player set
 * up in initBinding and initViews are released in onDestroy.
 */
package com.velviria.almanac.fate.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.event.PaySuccessEvent
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.adapter.VipProductItemBinder
import com.velviria.almanac.fate.bean.FateVIPProduct
import com.velviria.almanac.fate.databinding.FateActivityBaziVipBinding
import com.velviria.almanac.fate.dialog.TryVipTipDialog
import com.velviria.almanac.fate.viewModel.FateVIPViewModel
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.RemoteConfig
import com.velviria.almanac.util.res.ToastUtils
import android.ext.registerLocalReceiver
import android.ext.unregisterLocalReceiver
import account.VipManager
import analytics2.AnalyticsEvents
import de.greenrobot.event.EventBus
import image.loadSvga
import oms.mmc.bcpage.util.BCPageCommonHelper
import player.VideoPlayerCallback
import web.AppExitHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager

class BaziVIPActivity : BindingBaseUI<FateActivityBaziVipBinding>() {

    private val viewModel by viewModels<FateVIPViewModel>()
    /**
     * Kept so that onDestroy can unregister the same receiver that initViews registered.
     */
    private var mBro: BroadcastReceiver? = null

    /**
     * Read from the intent in initViews. 0 means a normal entry. Any other value plays the switch
     * animation on open and turns on back-press retention.
     */
    private var from: Int = 0
    /**
     * Held so that a repeated back press dismisses the earlier dialog before a new one is shown.
     */
    private var vipKeepDialog: TryVipTipDialog? = null

    private fun loadData() {
        // Used both on first open and by the state view's retry button. The pullState observer
        // hides the bottom bar when loading ends in ERROR.
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        viewModel.getPayPoints(this)
        viewModel.loadPageData()
    }

    /**
     * The player cannot be touched or slid, ignores orientation, loops, and starts right away. Of
     * all the callbacks, only prepare and error change the UI.
     */
    private fun loadVideo(link: String) {
        //播放视频
        viewBinding.videoPlayer.setUp(link, true, "")
        //不能触摸滑动
        viewBinding.videoPlayer.setIsTouchWiget(false)
        viewBinding.videoPlayer.setNeedOrientationUtils(false)
        viewBinding.videoPlayer.setLooping(true)
        viewBinding.videoPlayer.start()

        //设置状态回调
        viewBinding.videoPlayer.setVideoAllCallBack(object : VideoPlayerCallback {
            override fun onPrepared(url: String?, vararg objects: Any) {
                // cardView becomes visible only once playback is prepared. onPause and onResume
                // use that visibility as their flag, so playback is paused or resumed only after
                // the video has actually loaded.
                viewBinding.cardView.isVisible = true
            }

            override fun onClickStartIcon(url: String?, vararg objects: Any) {

            }

            override fun onClickStartError(url: String?, vararg objects: Any) {}

            override fun onClickStop(url: String?, vararg objects: Any) {
            }

            override fun onClickStopFullscreen(url: String?, vararg objects: Any) {}

            override fun onClickResume(url: String?, vararg objects: Any) {}

            override fun onClickResumeFullscreen(url: String?, vararg objects: Any) {}

            override fun onClickSeekbar(url: String?, vararg objects: Any) {}

            override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any) {}

            override fun onAutoComplete(url: String?, vararg objects: Any) {}

            override fun onEnterFullscreen(url: String?, vararg objects: Any) {}

            override fun onQuitFullscreen(url: String?, vararg objects: Any) {}

            override fun onQuitSmallWidget(url: String?, vararg objects: Any) {}

            override fun onPlayError(url: String?, vararg objects: Any) {
                // Only the player is hidden here. If the error comes before onPrepared, cardView
                // never becomes visible, so pause and resume stay skipped.
                viewBinding.videoPlayer.isGone = true
            }

            override fun onClickStartThumb(url: String?, vararg objects: Any) {

            }

            override fun onClickBlank(url: String?, vararg objects: Any) {

            }

            override fun onClickBlankFullscreen(url: String?, vararg objects: Any) {}

            override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any) {}

            override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any) {}

            override fun onTouchScreenSeekLight(url: String?, vararg objects: Any) {}

            override fun onComplete(url: String?, vararg objects: Any) {}

            override fun onStartPrepared(url: String?, vararg objects: Any) {}
        })

    }

    /**
     * Each call builds a fresh dialog from viewModel.tipVIPProduct. showNow shows it
     * synchronously, so vipKeepDialog refers to the dialog that is on screen.
     */
    private fun showKeepVipDialog() {
        AnalyticsEvents.onEvent(this, "V614_welcome_yunshi_pop_show")
        vipKeepDialog?.dismiss()
        vipKeepDialog = TryVipTipDialog.newInstance(viewModel.tipVIPProduct)
        vipKeepDialog?.onBtnClickListener = object : TryVipTipDialog.OnBtnClickListener {
            override fun onClick() {
                // Same path as the buy buttons: the loading dialog stays up until a
                // PaySuccessEvent dismisses it.
                this@BaziVIPActivity.show()
                AnalyticsEvents.onEvent(
                    this@BaziVIPActivity,
                    "V614_welcome_yunshi_pop_click"
                )
                viewModel.goVipPay(this@BaziVIPActivity)
            }
        }
        vipKeepDialog?.showNow(supportFragmentManager)
    }

    /**
     * Three tip texts fade from 0 to 1 over 500 ms and scale their height from half to full over
     * 600 ms. They also slide from an offset back to rest over 1000 ms. The set therefore ends at
     * about 1000 ms, and clAnim is hidden 1200 ms after that.
     */
    private fun showTryVipAnim() {
        viewBinding.clAnim.isVisible = true
        viewBinding.switchAnimView.setChecked(true)
        viewBinding.ivStar.clearsAfterStop = false
        viewBinding.ivStar.loadSvga("fate_switch_star.svga")
        viewBinding.tvTips1.isVisible = true
        viewBinding.tvTips2.isVisible = true
        viewBinding.tvTips3.isVisible = true

        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            addUpdateListener {
                val value = it.animatedValue as Float
                viewBinding.tvTips1.alpha = value
                viewBinding.tvTips2.alpha = value
                viewBinding.tvTips3.alpha = value
            }
        }

        val translationYAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 1000
            addUpdateListener {
                val value = it.animatedValue as Float
                // The offset shrinks with value. If each tip is 40 px tall, the start offsets are
                // -20, -40 and -80 px, so the tips stand apart at first and then settle into their
                // layout positions.
                viewBinding.tvTips1.translationY = -viewBinding.tvTips2.height * value / 2f
                viewBinding.tvTips2.translationY = -viewBinding.tvTips2.height * value
                viewBinding.tvTips3.translationY = -viewBinding.tvTips3.height * value * 2f

            }
        }

        val scaleAnimator = ValueAnimator.ofFloat(0.5f, 1f).apply {
            duration = 600
            addUpdateListener {
                val value = it.animatedValue as Float
                viewBinding.tvTips1.scaleY = value
                viewBinding.tvTips2.scaleY = value
                viewBinding.tvTips3.scaleY = value
            }
        }

        AnimatorSet().apply {
            playTogether(
                alphaAnimator,
                translationYAnimator,
                scaleAnimator
            )
            start()

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Posting through a view runs the hide on the main thread after the extra
                    // pause.
                    viewBinding.tvTips1.postDelayed({
                        viewBinding.clAnim.isGone = true
                    }, 1200)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }

    }

    override fun onBackPressed() {
        // The retention dialog appears only for non-zero entries while bazi VIP is not active. In
        // every other case, including after activation, back behaves normally. The top bar's left
        // icon goes through this same method.
        if (!VipManager.instance.isBaziActive() && from != 0) {
            showKeepVipDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun initBinding(binding: FateActivityBaziVipBinding) {
        // Paired with the unregister call in onDestroy. onEventMainThread is the subscriber
        // method.
        EventBus.getDefault().register(this)
        val productAdapter = BaseMultiTypeAdapter()
        productAdapter.register(FateVIPProduct::class.java,
            VipProductItemBinder(object : VipProductItemBinder.ItemAction {
                override fun onItemClick(data: FateVIPProduct) {
                    // A click only stores the choice in the view model. goVipPay later uses the
                    // shared selection.
                    viewModel.selectProduct.value = data
                }

                override fun isItemSelected(data: FateVIPProduct): Boolean {
                    // Items are matched by pay_point, not by identity, so a reloaded product with
                    // the same pay_point still shows as selected.
                    return viewModel.selectProduct.value?.pay_point == data.pay_point
                }
            })
        )

        binding.vm = viewModel
        binding.productAdapter = productAdapter

        val pageAdapter = BaseMultiTypeAdapter()
        // The second adapter shows page content arranged by the default page config, separate from
        // the product list.
        BCPageCommonHelper.setupPage(this, pageAdapter, getDefaultPageConfig())
        binding.pageAdapter = pageAdapter
    }

    override fun initViews() {
        // A missing extra reads as 0, the normal entry.
        from = intent.getIntExtra(FROM, 0)
        if (from == 0) {
            AnalyticsEvents.onEvent(this, "V596_bazi_buy_show")
        } else {
            showTryVipAnim()
        }

        // On the success broadcast the screen shows a toast and closes itself. The receiver is
        // stored in mBro for unregistering.
        mBro = registerLocalReceiver(listOf("com.velviria.almanac.fate.success")) { _, _ ->
            ToastUtils.show(getString(R.string.base_vip_open_success))
            finish()
        }

        viewBinding.topView.setLeftIconClick {
            onBackPressed()
        }

        viewBinding.tvVipPrivacy.setOnClick {
            // The language code from ApiRequests is appended so that the rights page opens in the
            // app's language.
            AppExitHelper.openUrl("https://protocol.vip-service.example/app/bazirights.html?lang=" + ApiRequests.getLanguageCode())
        }

        val videoUrl = RemoteConfig.getBaziVipVideoLink()
        // A blank link or one not starting with http leaves the player unset, and onPause and
        // onResume then skip it through the cardView check.
        if (videoUrl.isNotBlank() && videoUrl.startsWith("http")) {
            loadVideo(videoUrl)
        }

        viewBinding.stateView.setOnRetryClickListener {
            loadData()
        }

        viewBinding.btnBuy.setOnClick {
            // btnBuy and btnBuy2 run the same payment path.
            show()
            viewModel.goVipPay(this)
        }

        viewBinding.btnBuy2.setOnClick {
            show()
            viewModel.goVipPay(this)
        }

        viewBinding.tvManageSub.setOnClick {
            AppExitHelper.openUrl("https://support.google.com/googleplay/answer/2476088")
        }

        loadData()

        viewModel.pullState.observe(this) {
            // The bottom bar hides only in the ERROR state; it stays visible while loading and
            // after success.
            viewBinding.llBottom.visibility =
                if (it.loadingState == LoadingState.ERROR) View.GONE else View.VISIBLE
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // The callback is cleared before release so that it no longer reaches views as the
        // activity is torn down.
        viewBinding.videoPlayer.setVideoAllCallBack(null)
        viewBinding.videoPlayer.release()
        GSYVideoManager.releaseAllVideos()
        EventBus.getDefault().unregister(this)
        unregisterLocalReceiver(mBro)
    }

    fun onEventMainThread(e: PaySuccessEvent) {
        // Closes the loading dialog that show() opened before goVipPay.
        dismissLoadingDialog()
    }

    override fun onPause() {
        super.onPause()

        if (viewBinding.cardView.visibility == View.VISIBLE) {
            viewBinding.videoPlayer.onVideoPause()
        }
    }

    override fun onResume() {
        super.onResume()

        if (viewBinding.cardView.visibility == View.VISIBLE) {
            viewBinding.videoPlayer.onVideoResume()
        }
    }

    companion object {
        private const val FROM = "FROM"
        /**
         * With a null context nothing starts. A context that is not an Activity gets
         * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside
         * one.
         */
        fun start(context: Context?, from: Int = 0) {
            val intent = Intent(context, BaziVIPActivity::class.java)
            intent.putExtra(FROM, from)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }
}
