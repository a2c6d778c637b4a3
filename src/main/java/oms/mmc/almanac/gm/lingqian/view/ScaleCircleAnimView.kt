/*
 * ImageView that plays a closing-circle reveal. start centres a hole at the given point and
 * animates its radius from half the screen height down to dp2px(30f) over 1500 ms. Each animation
 * frame sets a fresh CircleHoleDrawable, which paints a white layer over the view and clears the
 * circle out of it using the view's current circleX, circleY and radius. animationListener is
 * attached only when start runs, so it must be set beforehand.
 */
package oms.mmc.almanac.gm.lingqian.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.velviria.almanac.base.ext.dp2px

import app.util3.ScreenUtils2

class ScaleCircleAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    //圆心的X坐标
    var circleX = 0f
    //圆心的Y坐标
    var circleY = 0f
    var radius = 100f

    private var animator : ValueAnimator? = null
    private var bgPaint: Paint = Paint()

    var animationListener: Animator.AnimatorListener? = null

    init {
        bgPaint.color = Color.WHITE
        bgPaint.style = Paint.Style.FILL
        background.alpha = 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    fun start(x : Float, y : Float) {
        circleX = x
        circleY = y
        radius = ScreenUtils2.getScreenHeight(context) / 2f

        animator = ValueAnimator.ofFloat(ScreenUtils2.getScreenHeight(context) / 2f, dp2px(30f).toFloat())
        animator?.let {
            it.addUpdateListener { animator ->
                radius = animator.animatedValue as Float
                setImageDrawable(CircleHoleDrawable())
            }
            it.duration = 1500
            it.addListener(animationListener)
            it.start()
        }
    }


    inner class CircleHoleDrawable : Drawable() {

        override fun draw(canvas: Canvas) {

            // An offscreen layer makes CLEAR erase only the white rectangle drawn into it, so the
            // hole stays see-through once the layer is composited back.
            val checkPoint = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)

            bgPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawCircle(circleX, circleY, radius, bgPaint)
            // bgPaint is shared across frames, so the mode is reset to keep the next frame's
            // rectangle painting white.
            bgPaint.xfermode = null

            canvas.restoreToCount(checkPoint)
        }

        override fun setAlpha(alpha: Int) {

        }

        override fun setColorFilter(colorFilter: ColorFilter?) {

        }

        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
    }
}
