/*
 * Runs a three-hit bell-ringing screen where each tap on the bell or striker plays a chain of
 * animations, lights one of three bottom labels and saves progress. startHit checks isAniming,
 * swings the striker and posts doShakeAnim, which vibrates, plays a sound, shakes the bell and
 * calls doTextAnim. The ShakeTextView callback then starts doTextExitAnim, whose end listener
 * clears isAniming, lights the label, bursts particles and advances currentStep.
 * ZhuangZhongAnimListener reads the shared currentStep after the particle timer ends to decide
 * whether the ritual is complete. Saved progress is restored only when the saved time falls on
 * today.
 */
package com.velviria.almanac.torranix.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import com.bullfrog.particle.animation.ParticleAnimation
import com.bullfrog.particle.enum_.Shape
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgActivityZhuangzhongBinding
import com.velviria.almanac.torranix.dialog.ZhuangZhongFinishDialog
import com.velviria.almanac.torranix.dialog.ZhuangZhongTipDialog
import com.velviria.almanac.torranix.view.ShakeTextView
import com.velviria.almanac.util.MediaPlayerUtil
import com.velviria.almanac.util.VibratorUtil

import analytics2.AnalyticsEvents
import app.almanac.display.DateUtils
import app.particle.ParticleBuilder
import app.particle.ParticleBuilders
import app.physics.Trajectory
import app.util3.KvStore

import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * 敲钟祈福
 */
class ZhuangZhongActivity : BindingBaseUI<SlgActivityZhuangzhongBinding>() {

    // 当前步骤
    var currentStep = 0

    // 是否正在执行动画
    private var isAniming = false

    // 主线程Handler，用于延迟执行撞击动画
    private val handler = ZhuangZhongHandler(Looper.getMainLooper())

    /**
     * Kept so showFinishDialog can tell whether a completion dialog is already on screen.
     */
    private var finishDialog: ZhuangZhongFinishDialog? = null

    // 创建粒子动画
    private fun createAnimator(builder: ParticleBuilder): ValueAnimator {
        // The 0 to 1 value is never read; the animator only serves as a 600 ms timer whose end,
        // through ZhuangZhongAnimListener, removes the particles and checks for completion.
        val animator = ValueAnimator.ofInt(0, 1)
        animator.repeatCount = 0
        animator.duration = 600
        animator.addListener(ZhuangZhongAnimListener(builder, this))
        return animator
    }

    /**
     * 处理底下文字动画
     */
    private fun doBottomTextAnim(view: View) {
        // Pulses the label to 1.2 times its size and back over 1000 ms, and the bounce
        // interpolator makes it settle with small rebounds.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.interpolator = BounceInterpolator()
        animatorSet.duration = 1000
        animatorSet.start()
    }

    /**
     * 粒子动画
     */
    private fun doParticleAnim(x: Float, y: Float) {
        // Particles are drawn inside clContent at the given anchor, with x and y cut to whole
        // pixels.
        val builder = ParticleBuilders.factory.create(this, viewBinding.clContent)
        builder.setParticleNum(80).setAnchor(x.toInt(), y.toInt()).setRadius(4f).setShapes(Shape.CIRCLE)
            .setColors(Color.parseColor("#FFF211"))
            .setAnimation(ParticleAnimation.with({ createAnimator(builder) }) {
                // Each call of this lambda builds a new ParticlePositioner, so each positioner
                // gets its own random speed and direction.
                ParticlePositioner()
            })
        builder.start()
    }

    /**
     * 执行抖动和铁锤撞击动画
     */
    private fun doShakeAnim() {
        VibratorUtil.vibrate(this, 500L)
        // The player is created in initViews; if it is absent, the hit runs without sound.
        if (mMediaPlayerUtil != null) {
            mMediaPlayerUtil!!.playResource(this, R.raw.sound_zhong)
        }
        // Tilts the bell by at most 0.7 degrees about its top-left corner. With the 500 ms offset,
        // 2000 ms out and one reversed repeat back, the shake lasts 4500 ms in all.
        val shakeAnim = RotateAnimation(
            0f,
            0.7f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
        shakeAnim.duration = 2000
        shakeAnim.repeatMode = Animation.REVERSE
        shakeAnim.repeatCount = 1
        shakeAnim.startOffset = 500
        shakeAnim.interpolator = LinearInterpolator()
        // fillAfter keeps the final frame, which after the reversed repeat is the untilted start
        // angle.
        shakeAnim.fillAfter = true
        viewBinding.ivZhong.startAnimation(shakeAnim)

        // 铁锤撞击效果动画
        viewBinding.ivShake.visibility = View.VISIBLE
        // ivShake stretches only in width, from 0.8 to 3.0 times, starting 500 ms in to match the
        // bell's start offset, and is hidden again when it ends.
        val animator = ObjectAnimator.ofFloat(viewBinding.ivShake, "scaleX", 0.8f, 3.0f)
        animator.duration = 4000
        animator.startDelay = 500
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                viewBinding.ivShake.visibility = View.GONE
            }
        })
        animator.start()

        // 执行文字晃动和飘走动画
        doTextAnim(currentStep)
    }

    /**
     * 执行文字晃动动画
     */
    private fun doTextAnim(step: Int) {
        viewBinding.shakeText.visibility = View.VISIBLE
        // Step 0, step 1 and any other value each pick one of the three texts; the same step picks
        // the matching bottom label in doTextExitAnim.
        val text = when (step) {
            0 -> getString(R.string.slg_fu)
            1 -> getString(R.string.slg_lu)
            else -> getString(R.string.slg_shou)
        }
        viewBinding.tvAnimText.text = text
        // tvAnimText pops from 0.2 to 1.2 and settles at 1.0 over 1000 ms. It is made visible on
        // start because the previous exit animation left it GONE.
        val scaleX1 = ObjectAnimator.ofFloat(viewBinding.tvAnimText, "scaleX", 0.2f, 1.2f, 1.0f)
        val scaleY1 = ObjectAnimator.ofFloat(viewBinding.tvAnimText, "scaleY", 0.2f, 1.2f, 1.0f)
        scaleX1.duration = 1000
        scaleY1.duration = 1000
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX1, scaleY1)
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                viewBinding.tvAnimText.visibility = View.VISIBLE
            }
        })
        animatorSet.start()

        // 文字晃动完成后飘走
        viewBinding.shakeText.showShakeText(text, object : ShakeTextView.OnFinishListener {
            override fun onFinish() {
                viewBinding.shakeText.visibility = View.GONE
                // The exit starts only after ShakeTextView reports it has finished, so isAniming
                // stays true through the whole chain.
                doTextExitAnim(step)
            }
        })
    }

    /**
     * 执行文字飘走的动画
     */
    private fun doTextExitAnim(step: Int) {
        // The start position is saved so the end listener can put tvAnimText back for the next
        // hit.
        numX = viewBinding.tvAnimText.x
        numY = viewBinding.tvAnimText.y
        val viewLocation0 = when (step) {
            0 -> getViewLocation(viewBinding.tvFu)
            1 -> getViewLocation(viewBinding.tvLu)
            else -> getViewLocation(viewBinding.tvShou)
        }
        // The target is the label's position relative to the visible frame, moved left by
        // 30f.dp2px().
        val targetX = viewLocation0.x - 30f.dp2px()
        val targetY = viewLocation0.y
        val animator1 = ObjectAnimator.ofFloat(
            viewBinding.tvAnimText,
            "x",
            targetX
        )
        val animator2 =
            ObjectAnimator.ofFloat(viewBinding.tvAnimText, "y", targetY)
        val animator3 = ObjectAnimator.ofFloat(viewBinding.tvAnimText, "scaleX", 1.0f, 0.6f)
        val animator4 = ObjectAnimator.ofFloat(viewBinding.tvAnimText, "scaleY", 1.0f, 0.6f)
        // Only the x and y moves accelerate; the two scale animators keep the default
        // interpolator, and the set gives all four animators 800 ms.
        animator1.interpolator = AccelerateInterpolator(2f)
        animator2.interpolator = AccelerateInterpolator(2f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 800
        animatorSet.playTogether(animator1, animator2, animator3, animator4)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Clearing isAniming here, at the very end of the chain, is what lets startHit and
                // onBackPressed act again.
                isAniming = false
                viewBinding.tvAnimText.visibility = View.GONE
                viewBinding.tvAnimText.x = numX
                viewBinding.tvAnimText.y = numY
                viewBinding.tvAnimText.scaleX = 1.0f
                viewBinding.tvAnimText.scaleY = 1.0f
                // setBottomTextStatus reads currentStep before the increment below, so it lights
                // the label of the hit just played. Swapping the order would light the next label
                // instead.
                setBottomTextStatus(true)
                // 粒子动画
                doParticleAnim(
                    targetX + viewBinding.tvAnimText.width / 2,
                    targetY + viewBinding.tvAnimText.height / 2
                )
                // The increment happens after the particle timer has started but before its 600 ms
                // end, so ZhuangZhongAnimListener sees the new value. After the third hit it sees
                // 3 and completes. Count and time are saved together, so initViews trusts the
                // count only when the time is today.
                currentStep++
                // 保存敲钟进度
                KvStore.putValue("key_zhuangzhong_count", currentStep)
                // 保存敲钟时间
                KvStore.putValue("key_zhuangzhong_time", System.currentTimeMillis())
            }
        })
        animatorSet.start()
    }

    // 获取底下文字在所在window位置
    private fun getViewLocation(view: View): PointF {
        // getLocationInWindow gives the view's top-left in the window, and subtracting the visible
        // frame's left and top makes it relative to that frame. For example, location (120, 900)
        // with a frame top of 75 gives (120, 825).
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val localRect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(localRect)
        val x = location[0] - localRect.left
        val y = location[1] - localRect.top
        return PointF(x.toFloat(), y.toFloat())
    }

    // 设置底部文字状态，当needAnim为true时，会执行放大缩小动画
    private fun setBottomTextStatus(needAnim: Boolean) {
        // Only the label for currentStep changes: 0 is tvFu, 1 is tvLu, and 2 or more is tvShou.
        // The other labels keep what setStep or earlier hits gave them.
        when (currentStep) {
            0 -> {
                viewBinding.tvFu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvFu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                if (needAnim) {
                    doBottomTextAnim(viewBinding.tvFu)
                }
            }
            1 -> {
                viewBinding.tvLu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvLu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                if (needAnim) {
                    doBottomTextAnim(viewBinding.tvLu)
                }
            }
            else -> {
                viewBinding.tvShou.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvShou.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                if (needAnim) {
                    doBottomTextAnim(viewBinding.tvShou)
                }
            }
        }
    }

    // 根据进度设置底下文字效果
    private fun setStep(step: Int) {
        // Step n lights the first n labels and resets the rest. For example, step 2 lights tvFu
        // and tvLu, and 3 or more lights all three.
        when (step) {
            0 -> {
                viewBinding.tvFu.setTextColor(Color.parseColor("#1B1E27"))
                viewBinding.tvLu.setTextColor(Color.parseColor("#1B1E27"))
                viewBinding.tvShou.setTextColor(Color.parseColor("#1B1E27"))
                viewBinding.tvFu.background = null
                viewBinding.tvLu.background = null
                viewBinding.tvShou.background = null
            }
            1 -> {
                viewBinding.tvFu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvLu.setTextColor(Color.parseColor("#1B1E27"))
                viewBinding.tvShou.setTextColor(Color.parseColor("#1B1E27"))
                viewBinding.tvFu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                viewBinding.tvLu.background = null
                viewBinding.tvShou.background = null
            }
            2 -> {
                viewBinding.tvFu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvLu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvShou.setTextColor(Color.parseColor("#1B1E27"))
                viewBinding.tvFu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                viewBinding.tvLu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                viewBinding.tvShou.background = null
            }
            else -> {
                viewBinding.tvFu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvLu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvShou.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvFu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                viewBinding.tvLu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                viewBinding.tvShou.setBackgroundResource(R.drawable.slg_bg_text_yellow)
            }
        }
    }

    // 显示完成的Dialog
    fun showFinishDialog() {
        // A new dialog is made only when none exists or the last one is not showing, since both
        // startHit and ZhuangZhongAnimListener can call this.
        if (finishDialog == null || finishDialog?.dialog?.isShowing != true) {
            finishDialog = ZhuangZhongFinishDialog()
            finishDialog?.showNow(supportFragmentManager)
        }
    }

    // 显示敲钟提示
    private fun showTipDialog() {
        val dialog = ZhuangZhongTipDialog()
        // The begin button starts the first hit directly and then closes the tip.
        dialog.onBeginClickListener = View.OnClickListener {
            startHit()
            dialog.dismiss()
        }
        dialog.showNow(supportFragmentManager)
    }

    // 开始敲
    private fun startHit() {
        if (!isAniming) {
            if (currentStep > 2) {// 如果三步骤已经执行，则直接显示完成
                showFinishDialog()
            } else {
                AnalyticsEvents.onEvent(this, "V573_zhong_click")
                // Set before any animation runs, so taps during the chain are ignored.
                isAniming = true
                // 敲击的晃动动画
                val shakeAnim = RotateAnimation(
                    0f,
                    4f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f
                )
                // 设置动画持续时间
                shakeAnim.duration = 400
                // 设置重复模式，这个模式表示动画会在逆时针和顺时针之间来回
                shakeAnim.repeatMode = Animation.REVERSE
                // 设置重复次数
                shakeAnim.repeatCount = 1
                // The striker turns 4 degrees about its top centre for 400 ms and then back once.
                // AnticipateInterpolator first pulls it slightly the other way, like a wind-up.
                shakeAnim.interpolator = AnticipateInterpolator()
                shakeAnim.fillAfter = true
                // 将动画应用到旋转图片上
                viewBinding.ivZhongGun.startAnimation(shakeAnim)
                // The bell reaction is delayed 300 ms on the first hit and 500 ms on later ones;
                // onDestroy removes this post if it is still pending.
                handler.postDelayed({
                    doShakeAnim()
                }, if (currentStep == 0) {
                    300
                } else {
                    500
                })
            }
        }
    }

    override fun initBinding(binding: SlgActivityZhuangzhongBinding) {}

    /** 初始化 */
    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V573_zhong_show")
        // 是否是当天数据
        if (!DateUtils.isTodayMillis(KvStore.getLong("key_zhuangzhong_time", 0L))) {
            // 非当天
            currentStep = 0
            // 弹出提示
            showTipDialog()
        } else {
            // Same-day visits resume from the saved count. For example, 3 after finishing makes
            // setStep light all labels and sends the next tap straight to the finish dialog. On a
            // new day the stored count stays as it is until the first hit writes 1 with a fresh
            // time.
            currentStep = KvStore.getInt("key_zhuangzhong_count", 0)
        }
        setStep(currentStep)
        // The player is created after the step is restored; doShakeAnim checks it for null before
        // playing.
        mMediaPlayerUtil = MediaPlayerUtil()

        viewBinding.tvTip.setOnClickListener {
            showTipDialog()
        }
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // Both the striker and the bell start a hit, and startHit ignores taps while a chain runs.
        viewBinding.ivZhongGun.setOnClickListener {
            startHit()
        }
        viewBinding.ivZhong.setOnClickListener {
            startHit()
        }
    }

    override fun onBackPressed() {
        // Back is ignored while a hit chain runs, so the screen stays open until doTextExitAnim's
        // end listener clears isAniming.
        if (isAniming) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending doShakeAnim post so it cannot run after destruction, then frees the
        // player.
        handler.removeCallbacksAndMessages(null)
        mMediaPlayerUtil?.release()
    }

    /**
     * Holds the sound player from initViews until onDestroy releases it.
     */
    private var mMediaPlayerUtil: MediaPlayerUtil? = null

    /**
     * The start position of tvAnimText, saved in doTextExitAnim and restored when the fly-away
     * ends.
     */
    private var numX = 0F
    private var numY = 0F

    // 粒子随机方向和速度的运动轨迹
    inner class ParticlePositioner : Trajectory {
        /**
         * Each positioner's speed (50 to 299) and direction (0 to 2π) are fixed once when it is
         * made.
         */
        private var speed = Random.nextInt(50, 300)
        private val rotation = Random.nextDouble(Math.PI * 2)
        override fun position(elapsedFraction: Float, elapsedTime: Long): Pair<Int, Int> {
            // The offset grows linearly with elapsedFraction along the chosen direction, plus a
            // fresh 0 to 9 jitter per axis on every call. For example, speed 200, rotation 0 and
            // fraction 0.5 give (100 to 109, 0 to 9).
            return Pair((speed * elapsedFraction * cos(rotation) + Random.nextInt(10)).toInt(),
                (speed * elapsedFraction * sin(rotation) + Random.nextInt(10)).toInt()
            )
        }
    }
}
