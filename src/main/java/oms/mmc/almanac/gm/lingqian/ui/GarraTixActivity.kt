/*
 * Runs a shake-to-draw screen that ends by opening JieQianActivity with a randomly picked number.
 * initViews starts an idle floating animation, wires the title bar and shake button, and shows
 * ReadyDialog, whose confirm enables device shakes through showGuide. A shake or button press runs
 * showShakeAnim (sound, vibration, SVGA playback), then showQianIndex reveals the number, and
 * tapping the result runs doFinishAnim and then translateAvatar before handing off. The isAniming
 * flag is shared across these steps: it blocks re-entry and back navigation while an animation
 * phase is running.
 */
package oms.mmc.almanac.gm.lingqian.ui

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Handler
import android.os.Vibrator
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.DeviceUtils
import com.opensource.svgaplayer.SVGACallback
import image.loadImage
import image.loadSvga
import kotlin.random.Random
import analytics2.AnalyticsEvents
import app.util3.CyclicalUtils
import app.util3.KvStore
import app.util3.ScreenUtils2
import oms.mmc.almanac.gm.lingqian.R
import oms.mmc.almanac.gm.lingqian.databinding.LingqianActivityBinding
import oms.mmc.almanac.gm.lingqian.dialog.ReadyDialog
import oms.mmc.almanac.gm.lingqian.dialog.ShakeTipDialog
import oms.mmc.almanac.gm.lingqian.util.ShakeDetector

class GarraTixActivity : BindingBaseUI<LingqianActivityBinding>() {
    private var shakeManager: ShakeDetector? = null
    private var soundPlayer: DeviceUtils? = null
    /**
     * True from the start of the shake animation until the number is shown, and again from the
     * final animation until the avatar move ends or is cancelled.
     */
    private var isAniming = false
    private var isVoiceOpen = false
    private var guideDialog: ShakeTipDialog? = null
    /**
     * Holds the number drawn in showShakeAnim, from 1 to 100, which is passed to JieQianActivity
     * when the screen closes.
     */
    private var currentIndex = 0
    private var mVibrator: Vibrator? = null
    /**
     * Decides which analytics event onShakeBurst logs. Once showGuide has run, this is always
     * false, because it is either read as false or reset to false there.
     */
    private var isFirst = true
    /**
     * Device shakes are ignored until the ReadyDialog is confirmed and this becomes true.
     */
    private var isGuideShow = false

    override fun initBinding(binding: LingqianActivityBinding) {
    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V577_garratix_guanyin_main")
        mVibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator?
        isVoiceOpen = KvStore.getBoolean("garratix_voice_open", true)
        // Preloads the single shake sound at index 0 so that showShakeAnim can play it by that
        // index.
        soundPlayer =
            DeviceUtils(this, intArrayOf(R.raw.garratix_shake)).apply { prepare(0, 0) }

        doResAnim(viewBinding.ivGuanYin)
        switchVoiceIcon()

        viewBinding.ivBird.loadImage("https://img-fe.cdn.example/image/dd2533a7cd33e9bc20728c8b239191a8-750x200.gif")
        viewBinding.ivGuanYin.loadSvga("guanyin.svga")
        viewBinding.ivFly.loadImage("https://img-fe.cdn.example/image/f0286b7ccdc6451ea782426f17f4cef5-750x400.gif")

        shakeManager = ShakeDetector(this)
        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }

        // Toggles the sound, updates the icon and persists the choice so it is restored from
        // KvStore on the next launch.
        viewBinding.titleBar.setRightIconClick {
            isVoiceOpen = !isVoiceOpen
            switchVoiceIcon()
            KvStore.putValue("garratix_voice_open", isVoiceOpen)
        }

        // Tapping the button starts the draw without waiting for the ready dialog or the guide,
        // unlike a device shake.
        viewBinding.ivShake.setOnClick {
            AnalyticsEvents.onEventWithSource(
                this,
                "V577_garratix_guanyin_begin",
                "0"
            )
            showShakeAnim()
        }

        showReady()
        shakeManager?.setListener(object : ShakeDetector.ShakeListener {
            override fun onShake() {
                // Shakes that arrive before the ready dialog is confirmed are dropped here.
                if (!isGuideShow) {
                    return
                }
                showShakeAnim()
            }

            override fun onShakeBurst() {
                if (isFirst) {
                    AnalyticsEvents.onEventWithSource(
                        this@GarraTixActivity,
                        "V577_garratix_guanyin_begin_tips",
                        "1"
                    )
                } else {
                    AnalyticsEvents.onEventWithSource(
                        this@GarraTixActivity,
                        "V577_garratix_guanyin_begin",
                        "1"
                    )
                }
            }
        })
    }

    private fun showReady() {
        val readyDialog = ReadyDialog()
        readyDialog.setOnConfirmClickListener {
            showGuide()
        }
        readyDialog.showNow(supportFragmentManager)
    }

    private fun showGuide() {
        isGuideShow = true
        // The stored flag is read once, then cleared both in storage and in the field, so the tip
        // dialog appears only on the first visit.
        isFirst = KvStore.getBoolean("garratix_is_first", true)
        if (isFirst) {
            KvStore.putValue("garratix_is_first", false)
            isFirst = false
            if (guideDialog == null) {
                guideDialog = ShakeTipDialog()
            }
            // Confirming the tip dialog starts the draw directly. showShakeAnim also dismisses
            // this dialog.
            guideDialog?.onConfirmClickListener = View.OnClickListener {
                AnalyticsEvents.onEventWithSource(
                    this@GarraTixActivity,
                    "V577_garratix_guanyin_begin_tips",
                    "0"
                )
                showShakeAnim()
            }
            guideDialog?.showNow(supportFragmentManager)
        }
    }

    /**
     * Back navigation is swallowed while any animation phase has isAniming set, so the flow cannot
     * be left midway.
     */
    override fun onBackPressed() {
        if (isAniming) return
        super.onBackPressed()
    }

    private var guanyinAnim: ObjectAnimator? = null

    /**
     * Makes the view drift up 25 px, back, down 25 px and back every 3 s, forever, after a 1 s
     * delay. The animator is kept so that doFinishAnim and onDestroy can cancel it.
     */
    @SuppressLint("Recycle")
    fun doResAnim(animView: View) {
        animView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        guanyinAnim = ObjectAnimator.ofFloat(animView, View.TRANSLATION_Y, 0f, -25f, 0f, 25f, 0f).apply {
            duration = 3000L
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            startDelay = 1000
        }
        guanyinAnim?.start()
    }

    private fun showShakeAnim() {
        // A second shake or tap during an animation is ignored.
        if (isAniming) return
        if (isVoiceOpen) {
            soundPlayer?.play(0, 1f)
        }
        // Stops shake detection so the sensor cannot retrigger the draw. onResume starts it again.
        shakeManager?.stop()
        guideDialog?.dismiss()

        viewBinding.ivShake.visibility = View.GONE
        viewBinding.clShake.visibility = View.VISIBLE
        isAniming = true

        // The upper bound is exclusive, so the result ranges from 1 to 100 inclusive.
        currentIndex = Random.nextInt(1, 101)
        viewBinding.tvNum.text = "第${CyclicalUtils.toCyclicalText(currentIndex)}籤"
        // When the shake SVGA finishes, it is swapped for the result and light animations, and the
        // number is revealed 1 s later.
        viewBinding.ivAnim.setCallback(object : SVGACallback {
            override fun onFinished() {
                viewBinding.ivAnim.visibility = View.GONE
                viewBinding.ivAnim1.visibility = View.VISIBLE
                viewBinding.ivLight.visibility = View.VISIBLE
                viewBinding.ivLightSpot.visibility = View.VISIBLE
                viewBinding.ivLight.loadSvga("garratix_light.svga")
                viewBinding.ivAnim1.loadSvga("garratix_qian.svga")
                viewBinding.ivLightSpot.loadImage("https://img-fe.cdn.example/image/01b65741e06cbedc201fb042f960e870-750x700.gif")
                val handler = Handler()
                handler.postDelayed({
                    showQianIndex()
                }, 1000)
            }

            override fun onStep(frame: Int, percentage: Double) {

            }

            override fun onRepeat() {

            }

            override fun onPause() {

            }
        })
        viewBinding.ivAnim.loadSvga("garratix_shake.svga")

        // In the timing pattern, entries alternate between wait and vibrate. This one waits 200
        // ms, buzzes 100 ms, and repeats that 10 times, about 3 s in total. Passing -1 plays it
        // once with no repeat.
        mVibrator?.vibrate(
            longArrayOf(
                200,
                100,
                200,
                100,
                200,
                100,
                200,
                100,
                200,
                100,
                200,
                100,
                200,
                100,
                200,
                100,
                200,
                100,
                200,
                100
            ), -1
        )
    }

    /**
     * Clears isAniming so the result can be tapped, fades in the number text, and arms the tap on
     * the result image that starts the closing sequence.
     */
    private fun showQianIndex() {
        isAniming = false
        val fadeAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        viewBinding.tvNum.visibility = View.VISIBLE
        viewBinding.tvNum.startAnimation(fadeAnim)
        viewBinding.ivAnim1.setOnClick {
            viewBinding.clShake.visibility = View.GONE
            viewBinding.animView.visibility = View.VISIBLE

            // The overlay is sized to twice the screen width and twice the container height before
            // it animates. For a 1080 px wide screen, that gives 2160 px.
            val layoutParams = viewBinding.animView.layoutParams
            layoutParams.width = ScreenUtils2.getScreenWidth() * 2;
            layoutParams.height = viewBinding.clContainer.height * 2;
            viewBinding.animView.layoutParams = layoutParams

            doFinishAnim()
        }
    }

    /**
     * Stops the idle drift, runs the overlay's own animation across the container, and shrinks the
     * avatar to 40% over 1.5 s. translateAvatar runs only after the overlay's animator reports its
     * end.
     */
    private fun doFinishAnim() {
        guanyinAnim?.cancel()
        val w: Int = viewBinding.clContainer.width
        // The height passed to the overlay is the container height minus 60 dp converted to
        // pixels.
        val h: Float = viewBinding.clContainer.height - dp2px(60f).toFloat();
        viewBinding.animView.visibility = View.VISIBLE
        viewBinding.animView.animationListener = (object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                translateAvatar();
            }
        });
        viewBinding.animView.start(w.toFloat(), h)
        // Set again because showQianIndex cleared it, so back navigation stays blocked until the
        // move finishes.
        isAniming = true;

        val scaleXAnimator = ObjectAnimator.ofFloat(viewBinding.ivGuanYin, View.SCALE_X, 1f, 0.4f);
        val scaleYAnimator = ObjectAnimator.ofFloat(viewBinding.ivGuanYin, View.SCALE_Y, 1f, 0.4f);

        val set = AnimatorSet();
        set.duration = 1500
        set.playTogether(scaleXAnimator, scaleYAnimator)
        set.start()

    }

    /**
     * Moves the avatar and the overlay together by the same offsets over 1 s in a straight line,
     * then opens the result screen.
     */
    private fun translateAvatar() {
        // The offsets use the unscaled layout size. For a 500 px wide avatar, X is -200 px, and Y
        // is -0.4 times the height plus 40 dp in pixels.
        val firstViewTranslateX: Float = -viewBinding.ivGuanYin.width * 0.4f;
        val firstViewTranslateY: Float = -(viewBinding.ivGuanYin.height * 0.4f) + dp2px(40f)
        val pvhTX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, firstViewTranslateX);
        val pvhTY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, firstViewTranslateY);

        val avatarTranslateAnimator =
            ObjectAnimator.ofPropertyValuesHolder(viewBinding.ivGuanYin, pvhTX, pvhTY);
        val animViewTranslateAnimator =
            ObjectAnimator.ofPropertyValuesHolder(viewBinding.animView, pvhTX, pvhTY);

        avatarTranslateAnimator.interpolator = LinearInterpolator()
        animViewTranslateAnimator.interpolator = LinearInterpolator()
        var animatorSet = AnimatorSet();
        animatorSet.duration = 1000
        animatorSet.playTogether(avatarTranslateAnimator, animViewTranslateAnimator);
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Passes the drawn number to the result screen and closes this one with a fade-in
            // transition.
            override fun onAnimationEnd(animation: Animator) {
                isAniming = false;
                JieQianActivity.start(this@GarraTixActivity, currentIndex)
                finish()
                overridePendingTransition(R.anim.fade_in, 0)
            }

            // A cancelled move unlocks back navigation but does not open the result screen.
            override fun onAnimationCancel(animation: Animator) {
                isAniming = false;
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.start()
    }

    /**
     * The right title icon reflects isVoiceOpen, so it must be called again after every change to
     * that flag.
     */
    private fun switchVoiceIcon() {
        if (isVoiceOpen) {
            viewBinding.titleBar.setRightIcon(R.drawable.garratix_icon_voice_on)
        } else {
            viewBinding.titleBar.setRightIcon(R.drawable.garratix_icon_voice_off)
        }
    }

    /**
     * Shake detection runs only while the activity is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        shakeManager?.start()
    }

    override fun onPause() {
        super.onPause()
        shakeManager?.stop()
    }

    /**
     * Releases the sound player and stops the endless idle animation, which would otherwise keep
     * running on the destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        soundPlayer?.stop()
        soundPlayer?.release()
        guanyinAnim?.cancel()
    }
}
