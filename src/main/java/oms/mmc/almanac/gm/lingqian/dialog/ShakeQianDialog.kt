/*
 * Shows a bottom sheet where the user shakes the phone or taps a button to draw one of 100
 * numbered lots, with sound, vibration and SVGA animations. The number is reported to
 * onShakeFinishListener when the revealed lot image is tapped. A ShakeDetector runs between
 * onResume and onPause and calls showShakeAnim. The isAniming flag keeps a draw from restarting
 * until that tap, and isCancelable is false while the draw animates. The floating figure animator
 * and the sound player are torn down in onDestroy.
 */
package oms.mmc.almanac.gm.lingqian.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.util.DeviceUtils
import com.opensource.svgaplayer.SVGACallback
import image.loadImage
import image.loadSvga
import analytics2.AnalyticsEvents
import app.util3.CyclicalUtils
import app.util3.KvStore
import app.util3.ScreenUtils2
import kotlin.random.Random
import oms.mmc.almanac.gm.lingqian.R
import oms.mmc.almanac.gm.lingqian.databinding.LingqianDialogShakeBinding
import oms.mmc.almanac.gm.lingqian.util.ShakeDetector

/*
 * 签筒摇签弹窗
 */
class ShakeQianDialog : BaseBindingDialog<LingqianDialogShakeBinding>() {

    private var mVibrator: Vibrator? = null

    /**
     * Set when a draw starts and cleared only by the tap handler in showQianIndex, so repeated
     * shakes or taps during a draw are ignored.
     */
    private var isAniming = false

    private var shakeManager: ShakeDetector? = null

    private var soundPlayer: DeviceUtils? = null

    /**
     * Holds the drawn lot number, 1 to 100, from showShakeAnim until it is handed to the listener.
     */
    private var currentIndex = 0

    /**
     * Kept so onDestroy can cancel the infinitely repeating bob started in doResAnim.
     */
    private var guanyinAnim: ObjectAnimator? = null

    //声音开关
    private var isVoiceOpen = false

    /**
     * Receives currentIndex when the revealed lot is tapped; isAniming is cleared just before the
     * call.
     */
    var onShakeFinishListener: OnShakeFinishListener? = null

    interface OnShakeFinishListener {
        fun onShakeFinished(index: Int)
    }

    override fun initViews(binding: LingqianDialogShakeBinding) {
        val context = context
        mVibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

        isVoiceOpen = KvStore.getBoolean("garratix_voice_open", true);

        // The bob runs on the same view the SVGA loads into next, and keeps going until onDestroy
        // cancels it.
        doResAnim(binding.ivGuanYin)
        switchVoiceIcon()
        binding.ivGuanYin.loadSvga("guanyin.svga")

        soundPlayer = DeviceUtils(
            context, intArrayOf(
                R.raw.garratix_shake
            )
        )
        soundPlayer?.prepare(0, 0)

        binding.ivFly.loadImage("https://images.example/image/f0286b7ccdc6451ea782426f17f4cef5-750x400.gif")
        binding.ivBird.loadImage("https://images.example/image/dd2533a7cd33e9bc20728c8b239191a8-750x200.gif")

        // Shakes take the same path as the button, with isClick left false; the detector is
        // started in onResume, not here.
        shakeManager = ShakeDetector(context).apply {
            setListener(object : ShakeDetector.ShakeListener {
                override fun onShake() {
                    showShakeAnim();
                }

                override fun onShakeBurst() {

                }

            })
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.ivVoice.setOnClickListener {
            isVoiceOpen = !isVoiceOpen;
            switchVoiceIcon();
        }

        binding.ivShake.setOnClick {
            showShakeAnim(true)
        }
    }

    private fun showShakeAnim(isClick: Boolean = false) {
        // Re-entry guard: once set, further shakes and taps do nothing until the revealed lot is
        // tapped.
        if (isAniming) return
        isAniming = true

        // The event source is "0" for a tap and "1" for a shake.
        AnalyticsEvents.onEventWithSource(
            context, "V577_garratix_explain_begin", if (isClick) {
                "0"
            } else {
                "1"
            }
        )

        // Stopped so shaking cannot retrigger a draw; only onResume starts it again.
        shakeManager?.stop()
        if (isVoiceOpen) {
            soundPlayer?.play(0, 1.0f)
        }
        // Blocks dismissal while the draw animates; showQianIndex turns it back on.
        isCancelable = false

        viewBinding?.ivShake?.visibility = View.GONE
        viewBinding?.clShake?.visibility = View.VISIBLE
        // The upper bound is exclusive, so the result is 1 to 100 inclusive.
        currentIndex = Random.nextInt(1, 101)
        // The text is set now, but the view is only made visible, with a fade, in showQianIndex.
        viewBinding?.tvNum?.text = "第" + CyclicalUtils.toCyclicalText(currentIndex) + "籤"
        // Attached before the load on the shake SVGA. When that animation ends, it swaps to the
        // lot and light animations, then reveals the number one second later. The context check
        // skips the reveal if the dialog has been detached in the meantime.
        viewBinding?.ivAnim?.setCallback(object : SVGACallback {
            override fun onRepeat() {
            }

            override fun onPause() {
            }

            override fun onFinished() {
                viewBinding?.ivAnim?.visibility = View.GONE
                viewBinding?.ivAnim1?.visibility = View.VISIBLE
                viewBinding?.ivLight?.visibility = View.VISIBLE
                viewBinding?.ivLightSpot?.visibility = View.VISIBLE

                viewBinding?.ivLight?.loadSvga("garratix_light.svga")
                viewBinding?.ivAnim1?.loadSvga("garratix_qian.svga")
                viewBinding?.ivLightSpot?.loadImage("https://images.example/image/01b65741e06cbedc201fb042f960e870-750x700.gif");
                Handler().postDelayed({
                    if (context != null) showQianIndex()
                }, 1000)
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        })
        viewBinding?.ivAnim?.loadSvga("garratix_shake.svga")
        // Android reads the pattern as off/on pairs that start with off, so this gives ten 100 ms
        // buzzes 200 ms apart, 3000 ms in all.
        mVibrator?.vibrate(longArrayOf(200, 100, 200, 100, 200, 100, 200, 100, 200, 100, 200, 100, 200, 100, 200, 100, 200, 100, 200, 100), -1) // -1不重复，非-1为从pattern的指定下标开始重复
    }

    private fun switchVoiceIcon() {
        if (isVoiceOpen) {
            viewBinding?.ivVoice?.setImageResource(R.drawable.garratix_icon_voice_on)
        } else {
            viewBinding?.ivVoice?.setImageResource(R.drawable.garratix_icon_voice_off)
        }
    }

    private fun showQianIndex() {
        // The draw is over, so the dialog may be dismissed again.
        isCancelable = true
        val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        viewBinding?.tvNum?.visibility = View.VISIBLE
        viewBinding?.tvNum?.startAnimation(animation)
        // This is the only place isAniming is reset, so a new draw can start only after this tap.
        viewBinding?.ivAnim1?.setOnClick {
            isAniming = false
            onShakeFinishListener?.onShakeFinished(currentIndex)
        }

    }

    /**
     * Moves the view up 25 px, back, down 25 px and back over 3 s at a constant rate. It repeats
     * forever after a 1 s initial delay, drawing through a hardware layer.
     */
    fun doResAnim(animView: View) {
        animView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val objectAnimator = ObjectAnimator.ofFloat(
            animView, View.TRANSLATION_Y, 0f, -25f, 0f, 25f, 0f
        )
        objectAnimator.duration = 3000
        objectAnimator.repeatMode = ValueAnimator.RESTART
        objectAnimator.repeatCount = ObjectAnimator.INFINITE
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.startDelay = 1000
        objectAnimator.start()
        guanyinAnim = objectAnimator
    }

    override fun onResume() {
        super.onResume()
        // Shake detection runs only while the dialog is resumed; showShakeAnim also stops it
        // during a draw.
        shakeManager?.start()
    }

    override fun onPause() {
        super.onPause()
        shakeManager?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        soundPlayer?.release()
        soundPlayer?.stop()
        guanyinAnim?.cancel()
    }

    /**
     * The window spans the full width and 85% of the screen height, anchored to the bottom; for
     * example, a 2000 px tall screen gives 1700 px.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val requireActivity = requireActivity()
        return Dialog(requireActivity, R.style.AlcDialog_Bottom).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = (ScreenUtils2.getScreenHeight(context) * 0.85f).toInt()
                gravity = Gravity.BOTTOM
            }?.let {
                window!!.attributes = it
            }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    companion object {
        fun create(): ShakeQianDialog = ShakeQianDialog()
    }
}
