package galmerio.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The lamp's rising sparks: draws its particles (each its bitmap, scaled, turned and placed where the particle
 * stands, at its alpha) and moves them on every frame while flowing, with the seconds since the last frame.
 */
class ShapeFlowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val matrix = Matrix()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        repeatCount = ValueAnimator.INFINITE
        duration = 1000
    }
    private var lastFrame = 0L

    var shapeEntity: MutableList<Particle>? = ArrayList()

    init {
        animator.addUpdateListener {
            val now = System.currentTimeMillis()
            val dt = if (lastFrame == 0L) 0f else (now - lastFrame) / 1000f
            lastFrame = now
            shapeEntity?.forEach { particle -> particle.update(dt) }
            invalidate()
        }
    }

    /** Whether it holds particles. */
    fun hasShapeEntity(): Boolean = !shapeEntity.isNullOrEmpty()

    /** Starts moving the particles (again from this frame on), after [delay] milliseconds. */
    @JvmOverloads
    fun startFlow(delay: Long = 0) {
        lastFrame = 0L
        animator.startDelay = delay
        if (!animator.isStarted) animator.start()
    }

    /** Whether the particles are moving. */
    fun isRunning(): Boolean = animator.isStarted

    /** Stops the flow, keeping the particles where they stand. */
    fun stopFlow() = animator.cancel()

    /** Stops the flow and drops the particles. */
    fun release() {
        animator.cancel()
        shapeEntity?.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        shapeEntity?.forEach { particle ->
            val bitmap = particle.bitmap ?: return@forEach
            if (!particle.isVisible) return@forEach
            matrix.reset()
            matrix.postScale(particle.scale[0], particle.scale[1])
            matrix.postRotate(particle.rotation)
            matrix.postTranslate(particle.position[0], particle.position[1])
            paint.alpha = particle.alpha
            canvas.drawBitmap(bitmap, matrix, paint)
        }
    }
}
