/*
 * Overlays a FrameLayout with animated SVGA frog views, released one by one and sent along a
 * flight chosen by level. spawnFrogs builds count hidden 60dp views and posts one every 2 s
 * through the main-looper handler. Each posted task adds its view and starts animateHigh,
 * animateLow or animateMedium. Every flight shows its view when it starts and removes it when it
 * ends through one of the listener classes, and the listener of the frog whose index equals count
 * - 1 calls onFinish. The medium flight has two legs: PathFlyListener starts the second, whose end
 * is drawn from frogEndList.
 */
package com.velviria.almanac.torranix.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.velviria.almanac.base.ext.dp2px
import com.opensource.svgaplayer.SVGAImageView
import graphics.BezierUtils
import image.loadImageIfNotBlank
import app.util3.ScreenUtils2
import kotlin.math.atan2
import kotlin.random.Random

class AnimalView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr){

    companion object

    val frogEndList = mutableListOf<PointF>()

    /**
     * Holds the delayed spawn tasks so onDetachedFromWindow can drop those not yet run.
     */
    private var handler: Handler

    interface OnFinishListener {
       fun onFinish()
    }

    init {
        val widthPx = ScreenUtils2.getScreenWidth().toFloat()
        val heightPx = ScreenUtils2.getScreenHeight(context)
        val heightPxF = (heightPx * 2).toFloat()
        // These three points are the second-leg ends, indexed 0 to 2 by PathFlyListener. heightPxF
        // is twice the screen height, so on a 1080 by 1920 screen they are (-100, 1280) off the
        // left edge, (360, 768) and (1230, 960) off the right edge.
        frogEndList.add(PointF(-100F,heightPxF / 3f))
        frogEndList.add(PointF(widthPx * 1 / 3f,heightPxF / 5f))
        frogEndList.add(PointF(widthPx + 150,heightPx / 2f))
        handler = FrogHandler(Looper.getMainLooper())
    }

    /**
     * 需要播放青蛙的数量
     */
    var count = 1
        set(value) {
            // Besides setting how many frogs spawnFrogs creates, count is re-read by the end
            // listeners: only the frog with index count - 1 triggers onFinish, so changing count
            // during a run moves that check.
            field = value
            invalidate()
        }

    /**
     * 按数量依次延迟添加青蛙，并按等级播放对应动画
     */
    fun spawnFrogs(url:String?, startX : Int,startY : Int,level: String, listener: OnFinishListener) {
        // With count 0 no view is created and onFinish is never called.
        for (i in 0 until count) {
            val svgaView = SVGAImageView(context)
            with(svgaView) {
                loadImageIfNotBlank(url)
                val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.width = dp2px(60f)
                layoutParams.height = dp2px(60f)
                setLayoutParams(layoutParams)
                // Stays hidden until its flight's start listener makes it visible, so it is not
                // drawn at its bottom-gravity spot first.
                visibility = View.GONE
            }
            // Frog i is added i * 2000 ms later, e.g. the third (i = 2) after 4 s. A level other
            // than the three strings adds the view but starts no flight, so it stays hidden, is
            // not removed and calls no onFinish.
            handler.postDelayed({
                addView(svgaView)
                when(level) {
                    "medium" -> {
                        animateMedium(
                            svgaView,
                            i,
                            startX,
                            startY,
                            listener
                        )
                    }
                    "low" -> {
                        animateLow(
                            svgaView,
                            i,
                            startX,
                            startY,
                            listener
                        )
                    }
                    "high" -> {
                        animateHigh(
                            svgaView,
                            i,
                            startX,
                            startY,
                            listener
                        )
                    }
                }
            },i * 2000L)
        }
    }

    /**
     * 向上飞出屏幕顶部
     */
    private  fun animateHigh(view : ImageView,index : Int,startX : Int,startY : Int, onFinishListener: OnFinishListener) {
        // Target x is random in [0, screenWidth - 200), which needs a screen wider than 200 px; y
        // ends at -200, above the top edge.
        val x = ObjectAnimator.ofFloat(view, "x", startX.toFloat(), Random.nextInt(0,ScreenUtils2.getScreenWidth() - 200).toFloat())
        val y = ObjectAnimator.ofFloat(view, "y", startY.toFloat(), - 200F)
        val scaleXHigh = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 0.8f)
        val scaleYHigh = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 0.8f)
        val rotationHigh = ObjectAnimator.ofFloat(view,"rotation",0F,30F,10F)
        val alphaHigh = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.7f)

        // Listening on scaleY alone suffices because all children share the set's duration and no
        // delay, so its end is the end of the whole flight.
        scaleYHigh.addListener(
            ScaleEndListener(
                view,
                this@AnimalView,
                index,
                onFinishListener
            )
        )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(x,y,scaleXHigh,scaleYHigh,alphaHigh,rotationHigh)
        animatorSet.duration = 6000
        animatorSet.start()
    }

    /**
     * 由低点高点消失的贝塞尔曲线
     */
    private fun animateLow(view : ImageView,index : Int,startX : Int,startY : Int, onFinishListener: OnFinishListener){

        // 起始点坐标
        val startXF = startX.toFloat()
        val startYF = startY.toFloat()
        // End x is random in [50, two thirds of the width) and end y lies within 50dp above two
        // fifths of the height, e.g. [618, 768) on a 1920 px screen where 50dp is 150 px.
        val endX = Random.nextInt(50,ScreenUtils2.getScreenWidth() * 2 /3).toFloat()
        val endY = Random.nextInt(ScreenUtils2.getScreenHeight(context) * 2/5 - dp2px(50f),ScreenUtils2.getScreenHeight(context) * 2/5).toFloat()
        val scaleXLow1 = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 0.8f)
        val scaleYLow2 = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 0.8f)
        val alphaLow = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)

        val widthPx = ScreenUtils2.getScreenWidth().toFloat()
        val heightPx = ScreenUtils2.getScreenHeight(context)

        // 控制点坐标
        val controlPoint1 = PointF(startXF - 100f, heightPx / 2f)
        // heightPx / 3 is integer division before the * 2f, so a 1000 px height gives 666, not
        // 666.67.
        val controlPoint2 = PointF(widthPx, heightPx / 3 * 2f)

        // 创建曲线路径
        val path = Path().apply {
            moveTo(startXF, startYF)
            cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endX, endY)
        }


        val aBe = ValueAnimator().apply {
            setObjectValues(PointF(startXF, startYF))
            val pathMeasure = PathMeasure(path, false)
            val tangent = FloatArray(2)
            addUpdateListener {
                val pointF = it.animatedValue as PointF
                view.x = pointF.x
                view.y = pointF.y
                val value = it.animatedFraction
                // The tangent is sampled at the same fraction of the path's arc length, while the
                // position comes from the curve parameter t.
                pathMeasure.getPosTan(value * pathMeasure.length, null, tangent)
                val degree = Math.toDegrees(atan2(tangent[1].toDouble(), tangent[0].toDouble())).toFloat()
                // Adding 90 makes an upward tangent (0, -1), whose atan2 is -90 degrees, leave the
                // view unrotated, and a rightward one turn it 90 degrees.
                view.rotation = 90f + degree
            }

            // The evaluator ignores its start and end values and builds the point from t and the
            // fixed points, so the value given to setObjectValues does not shape the path.
            setEvaluator { t, startValue, endValue ->
                return@setEvaluator BezierUtils.cubicBezier(t, PointF(startXF, startYF), PointF(startXF - 100f, heightPx / 2f), PointF(widthPx, heightPx / 3 * 2f), PointF(endX, endY))
            }
        }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(aBe,scaleXLow1,scaleYLow2,alphaLow)
        animatorSet.duration = 6000
        // The fade from 1 to 0 spans the whole 6000 ms set, and AlphaEndListener removes the view
        // when the set ends.
        animatorSet.addListener(AlphaEndListener(view,this@AnimalView,index,onFinishListener))
        animatorSet.start()
    }

    /**
     * 由低到高消失的贝塞尔曲线
     */
     fun animateMedium(iv : ImageView,index : Int,startX : Int,startY : Int, listener: OnFinishListener) {

        // 起始点坐标
        val startXF = startX.toFloat()
        val startYF = startY.toFloat()
        // Not started here: it is handed to PathFlyListener and runs in the second leg, so the
        // frog stays opaque during this first leg.
        val alphaMedium = ObjectAnimator.ofFloat(iv, "alpha", 1f, 0f)

        val widthPx = ScreenUtils2.getScreenWidth().toFloat()
        val heightPx = ScreenUtils2.getScreenHeight(context)

        // 控制点1坐标
        val controlPoint1 = PointF(startXF + 100f, heightPx / 2f)

        // 控制点2坐标
        val controlPoint2 = PointF(widthPx  - 200f, 2 * heightPx / 3f)

        // 创建二阶贝塞尔曲线路径
        val aBe = ValueAnimator().apply {
            setObjectValues(PointF(startXF, startYF))
            addUpdateListener {
                val pointF = it.animatedValue as PointF
                iv.x = pointF.x
                iv.y = pointF.y
            }
            // controlPoint2 is the last point passed to quadraticBezier and also the startPoint
            // PathFlyListener uses for the second leg, so the two legs join there.
            setEvaluator { t, startValue, endValue ->
                return@setEvaluator BezierUtils.quadraticBezier(t, PointF(startXF, startYF), controlPoint1, controlPoint2)
            }

            // 添加动画结束监听器，设置动画结束后按指定路径继续移动的动画
            addListener(PathFlyListener(iv,this@AnimalView,controlPoint2,heightPx,startYF,widthPx,alphaMedium,index,listener))
        }
        // The first leg keeps a fixed 60 degree tilt; PathFlyListener resets it to 0 before
        // steering by the tangent.
        iv.rotation = 60F

        aBe.duration = 3000
        aBe.start()

    }



    /**
     * Ends the medium flight: attached to PathFlyListener's second-leg set, so it removes the view
     * only after both legs.
     */
    class RemoveOnEndListener(private val view: ImageView,private val animalView: AnimalView,private val index : Int,private val onFinishListener: OnFinishListener) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {view.visibility = View.VISIBLE}
        override fun onAnimationEnd(animation: Animator) {
            animalView.removeView(view)
            if(index == animalView.count - 1) {
                onFinishListener.onFinish()
            }
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * 结束后移除
     */
    class AlphaEndListener(private val view: ImageView,private val animalView: AnimalView,private val index : Int,private val onFinishListener: OnFinishListener) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {view.visibility = View.VISIBLE}
        override fun onAnimationEnd(animation: Animator) {
            animalView.removeView(view)
            if(index == animalView.count -1) {
                onFinishListener.onFinish()
            }
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Behaves like AlphaEndListener but is attached to the high flight's scaleY animator.
     */
    class ScaleEndListener(private val view: ImageView,private val animalView: AnimalView,private val index : Int,private val onFinishListener: OnFinishListener) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {view.visibility = View.VISIBLE}
        override fun onAnimationEnd(animation: Animator) {
            animalView.removeView(view)
            if(index == animalView.count - 1) {
                onFinishListener.onFinish()
            }
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Attached to the first medium leg; it shows the view when that leg starts and, when it ends,
     * builds and starts the second leg from startPoint, the first leg's end.
     */
    class PathFlyListener(private val view: ImageView,
                          private val animalView: AnimalView,
                          private val startPoint : PointF,
                          private val screenHeight : Int,
                          private val  startY : Float,
                          private val screenWidth : Float,
                          private val animator: ObjectAnimator, private val index : Int, private val onFinishListener: OnFinishListener) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {view.visibility = View.VISIBLE}
        override fun onAnimationEnd(animation: Animator) {
            view.rotation = 0F
            // Yields 0, 1 or 2, one index per frogEndList entry.
            val endInt = Random.nextInt(0,3)
            val pointF = animalView.frogEndList[endInt]
            val endX = pointF.x
            val endY = pointF.y

            // 控制点坐标
            val controlPoint1 = PointF(startPoint.x, screenHeight / 3f)
            // For ends 0 and 1 the control point sits 100 px above the spawn y passed in as
            // startY, not startPoint.y; for end 2 it is level with the end point, 200 px from the
            // right edge.
            val controlPoint2: PointF = when(endInt) {
                0 -> {
                    PointF(100F, startY - 100)
                }
                1 -> {
                    PointF(screenWidth / 2,startY - 100)
                }
                else -> {
                    PointF(screenWidth - 200f, endY)
                }
            }

            // 创建曲线路径
            val path = Path().apply {
                moveTo(startPoint.x, startPoint.y)
                cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endX, endY)
            }


            val aBeEnd = ValueAnimator().apply {
                setObjectValues(PointF(startPoint.x, startPoint.y))
                val pathMeasure = PathMeasure(path, false)
                val tangent = FloatArray(2)
                addUpdateListener {
                    val pointF = it.animatedValue as PointF
                    view.x = pointF.x
                    view.y = pointF.y
                    val value = it.animatedFraction
                    pathMeasure.getPosTan(value * pathMeasure.length, null, tangent)
                    // Negating the y component makes up positive: a rightward tangent (1, 0) gives
                    // 0 degrees and a rotation of 120, an upward one (0, -1) gives 90 degrees and
                    // a rotation of 30.
                    val degree = Math.toDegrees(atan2(-tangent[1].toDouble(), tangent[0].toDouble())).toFloat()
                    view.rotation = 120f - degree
                }

                // The decelerate interpolator is set only on this path animator, so the frog slows
                // near its end while the fade keeps its own timing.
                setInterpolator(DecelerateInterpolator())

                setEvaluator { t, startValue, endValue ->
                    return@setEvaluator BezierUtils.cubicBezier(t, startPoint, controlPoint1,
                        controlPoint2,
                        PointF(endX,endY)
                    )
                }
            }
            // The fade from alphaMedium begins 200 ms into the second leg.
            animator.startDelay = 200
            animator.duration = 2000
            val animatorEndSet = AnimatorSet()
            animatorEndSet.playTogether(aBeEnd,animator)
            animatorEndSet.duration = 3000
            animatorEndSet.addListener(
                RemoveOnEndListener(
                    view,
                    animalView,
                    index,
                    onFinishListener
                )
            )
            animatorEndSet.start()
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    override fun onDetachedFromWindow() {
        // Drops spawn tasks not yet run; flights already started are not cancelled here.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    /**
     * A Handler on the given looper with no overrides; here it only queues and clears spawn tasks.
     */
    class FrogHandler internal constructor(looper : Looper): Handler(looper) {

    }

}
