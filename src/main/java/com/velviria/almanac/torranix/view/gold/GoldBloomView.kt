/*
 * Plays a timed coin-burst animation with looping sound. start runs a Timer that ticks every 500
 * ms on its own thread, and each tick posts a message to a main-thread Handler. The Handler
 * launches particle bursts and reports progress, with bloomCount as the state the two threads
 * share. After twelve burst ticks, the thirteenth tick posts the finish message and cancels the
 * Timer. stop cancels the Timer, drops queued messages and releases the player.
 */
package com.velviria.almanac.torranix.view.gold

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.bullfrog.particle.animation.ParticleAnimation
import com.bullfrog.particle.enum_.Shape
import com.velviria.almanac.torranix.R
import com.velviria.almanac.util.MediaPlayerUtil

import java.util.Timer
import java.util.TimerTask

import fade.ParticleFade
import app.particle.ParticleBuilder
import app.particle.ParticleBuilders
import app.physics.Ballistic
import app.physics.Fountain
import app.physics.Trajectory

import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random

import app.util3.ScreenUtils2

class GoldBloomView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    // Written on the Timer thread and read on the main thread; @Volatile makes each increment
    // visible to the Handler.
    @Volatile
    private var bloomCount = 0

    // 回调接口
    interface ProgressListener {
        fun onProgress(progress: Int)
        fun onFinish()
    }

    private var listener: ProgressListener? = null

    private var timer: Timer? = null
    private val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 400) {
                // 返回结束
                mediaPlayer?.stop()
                listener?.onFinish()
            } else {
                //计算进度
                val progress = (bloomCount / 12f * 100).toInt()
                // After progress is reported, six drop bursts launch; Random.nextInt(2) + 1 is 1
                // or 2, so gold and money icons are equally likely.
                listener?.onProgress(progress)
                //中间金币
                repeat(6) { launchDropCoins((Random.nextInt(2) + 1).let { if (it == 1) R.drawable.slg_icon_gold_mini else R.drawable.slg_icon_money_mini }) }
                //左侧
                repeat(4) {
                    launchLeftCoins()
                    //右侧
                    launchRightCoins()
                }
                // Rising bursts happen only on counts 1 to 7.
                if (bloomCount < 8) {
                    //底部发射
                    launchRisingCoins()
                }
            }
        }
    }

    // 音乐
    private var mediaPlayer: MediaPlayerUtil? = MediaPlayerUtil()

    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * 开始动画
     */
    fun start(listener: ProgressListener?) {
        mediaPlayer?.playResource(context, R.raw.sound_gold, 0, true)
        this.listener = listener
        removeAllViews()
        // A cancelled java.util.Timer cannot take new tasks, so a fresh one is made for each
        // start. The count is reset so that the first tick makes it 1.
        timer?.cancel() // 取消之前的 timer（如果有）
        timer = Timer()
        bloomCount = 0

        // Runs at once and then every 500 ms, so count 13 and the finish message come about 6 s
        // after start.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                bloomCount++
                if (bloomCount > 12) { //结束
                    uiHandler.sendEmptyMessage(400)
                    timer?.cancel()
                    return
                }
                uiHandler.sendEmptyMessage(100)
            }
        }, 0L,  500L)
    }

    /**
     * 停止动画 释放
     */
    fun stop() {
        // 清除所有 view,停止动画
        removeAllViews()
        // 清理视图,释放资源
        timer?.cancel()
        // With every queued message removed, no onProgress or onFinish arrives after stop; stop
        // itself does not call onFinish.
        uiHandler.removeCallbacksAndMessages(null)
        mediaPlayer?.release()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // These are the raw spec sizes, used as the centre anchor for drop bursts; both stay 0
        // until the first measure.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
    }



    // ValueAnimator.cancel also calls onAnimationEnd, so a cancelled animation still removes its
    // particles.
    class AnimatorRemover(private val builder: ParticleBuilder) : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            builder.remove() //移除ParticleBuilder
        }

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }


    // Both this and newStraightPath return a new Ballistic, so left and right bursts use the same
    // trajectory type.
    private fun newLinearPath(): Trajectory {
        return Ballistic()
    }

    private fun newStraightPath(): Trajectory {
        return Ballistic()
    }

    private fun createArcPath(): Trajectory {
        return ArcPath()
    }

    class ArcPath : Trajectory {//上拋軌道
        private val gravity = 1000
        /**
         * Speed is random from -800 until 1000 and the angle from -1 until about 2.14 rad. A
         * negative speed reverses both components, so arcs can start in either direction.
         */
        private var velocity = Random.nextInt(-800, 1000) //初速度
        private var angle = Random.nextDouble(Math.PI) - 1 // 与水平方向的夹角（弧度）
        private val velocityX = velocity * cos(angle)
        private val velocityY = velocity * sin(angle)
        override fun position(scale: Float, time: Long): Pair<Int, Int> {
            // x grows linearly with t, e.g. a velocityX of 300 and t of 0.5 give 150.
            val x = velocityX * ((time * scale / 1000).toDouble())
            // With t = time * scale / 1000: if velocityY is 500 and t is 0.5, y = 250 - 125 = 125,
            // returned as -125 (upward); at t = 1, y is back to 0.
            val y = (velocityY * ((time * scale / 1000).toDouble()) - 0.5f * gravity * (((time * scale / 1000).toDouble()).pow(2.0).toFloat()))
            return x.toInt() to -(y.toInt() )// 上升方向 Y 為負
        }
    }

    inner class RisingPath : Fountain() {
        /**
         * Random from 0 until the screen height and returned as speed, so each particle rises a
         * different distance.
         */
        private var xOffset = Random.nextInt(ScreenUtils2.getScreenHeight(context))

        private val maxHeight = Random.nextInt(-ScreenUtils2.getScreenWidth() / 2, ScreenUtils2.getScreenWidth() / 2)
        override fun position(scale: Float, time: Long): Pair<Int, Int> {
            // Depends only on scale, not time, and x never changes, so the particle moves straight
            // up.
            val movement = scale * speed
            // maxHeight is the fixed x and getSpeed the rate, e.g. speed 800 and scale 0.5 give y =
            // -400.
            return maxHeight to -(movement.toInt()) // 上升时Y为负
        }

        override val speed: Int
            get() = xOffset
    }

    private fun createAnimator(builder: ParticleBuilder, duration: Long, startDelayDuration: Long = 0L): ValueAnimator {
        // Animates 0 to 1 once; AnimatorRemover ties the end of this animator to removing the
        // burst.
        val animator: ValueAnimator = ValueAnimator.ofInt(0, 1)
        animator.setRepeatCount(0) //不重複
        animator.setDuration(duration) //持續動畫的時間
        animator.setStartDelay(startDelayDuration) //延遲發射時間
        animator.addListener(AnimatorRemover(builder)) //動畫結束後移除 Particle
        return animator
    }

    private fun launchLeftCoins() {
        val dotType = Random.nextInt(2)
        val sourceResId = if (dotType == 1)
            R.drawable.slg_icon_left_dot1
        else
            R.drawable.slg_icon_left_dot2

        // The animator lambda below captures this builder, so the remover deletes exactly this
        // burst.
        val builder = ParticleBuilders.factory.create(context, this)
        builder.setParticleNum(12)
            .setAnchor(0, 0)  // 左侧坐标
            .setRandomSizeRange(8,15,8,15)
            .setShapes(Shape.BITMAP)
            .setBitmapRes(sourceResId)
            .setAnimation(ParticleAnimation.with({ createAnimator(builder, 20000) }, { newLinearPath() }))
        builder.start()
    }

    private fun launchRightCoins() {
        // 根据数字大小决定大小 类型
        val random = Random.nextInt(5)
        // Size is 15, 30 or 45. Random values 1 and 2 pick dot2 and dot3, while 0, 3 and 4 pick
        // dot1, so dot1 comes up three times in five.
        val size = 15 * (Random.nextInt(3) + 1)
        val sourceResId = if (random == 1)
            R.drawable.slg_icon_right_dot2
        else
            if (random == 2) R.drawable.slg_icon_right_dot3
            else R.drawable.slg_icon_right_dot1

        val builder = ParticleBuilders.factory.create(context, this)
        builder.setParticleNum(12)
            .setAnchor(ScreenUtils2.getScreenWidth(), 0)  // 右侧坐标
            .setSize(size, size)
            .setShapes(Shape.BITMAP)
            .setBitmapRes(sourceResId)
            .setAnimation(ParticleAnimation.with({ createAnimator(builder, 20000) }, { newStraightPath() }))
        builder.start()
    }

    private fun launchRisingCoins() {
        // 根据数字大小决定大小 类型
        val type = Random.nextInt(3)
        // Type 0, 1 or 2 gives size 10, 20 or 30, and only type 1 uses dot2.
        val size = 10 * (type + 1)
        val sourceResId = if (type == 1) R.drawable.slg_icon_right_dot2
        else R.drawable.slg_icon_right_dot1

        val builder = ParticleBuilders.factory.create(context, this)
        // Starts at the centre of the laid-out width, 200 px above the screen bottom, and each
        // burst waits 0 or 500 ms before moving.
        builder.setParticleNum(10)
            .setAnchor(width / 2, ScreenUtils2.getScreenHeight(context) - 200)
            .setSize(size, size)
            .setShapes(Shape.BITMAP)
            .setBitmapRes(sourceResId)
            .setAnimation(ParticleAnimation.with({ createAnimator(builder, 5000, Random.nextInt(2) * 500L) }, { RisingPath() }))
        builder.start()
    }

    private fun launchDropCoins(sourceResId: Int) {
        // 根据数字大小决定大小 类型
        val size = 80 * (Random.nextInt(2) + 1)

        // Size is 80 or 160; ten particles burst from the measured centre along ArcPath arcs for 6
        // s.
        val builder = ParticleBuilders.factory.create(context, this)
        builder.setParticleNum(10)
            .setAnchor(viewWidth / 2, viewHeight / 2)
            .setShapes(Shape.BITMAP)
            .setSize(size,size)
            .setRotation(ParticleFade(300))
            .setBitmapRes(sourceResId)
            .setAnimation(
                ParticleAnimation.with({ createAnimator(builder, 6000) }, { createArcPath() })
            )
        builder.start()
    }
}
