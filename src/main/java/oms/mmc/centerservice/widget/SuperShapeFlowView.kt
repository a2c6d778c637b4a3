/*
 * Draws a list of bitmap layers and animates them with a ValueAnimator. On each animator frame,
 * WeakShapeUpdateListener measures the seconds since the previous frame and passes that to every
 * visible layer's setProgress. It then invalidates the view, which runs onDraw. onDraw builds a
 * matrix for each layer from that layer's fields. The animator is cancelled once every layer is
 * invisible. It is ended when the view leaves the window. startFlowAnimation configures and starts
 * it.
 */
package oms.mmc.centerservice.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.graphics.BitmapLayer
import oms.mmc.util.DeviceUtils
import java.lang.ref.WeakReference

class SuperShapeFlowView : View {
    private val matrix = Matrix()
    private val paint = Paint()
    private val shapeAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * The update listener keeps this same list instance, so its contents are changed in place and
     * the list is never replaced.
     */
    private val shapeEntities = arrayListOf<BitmapLayer>()


    var shapeEntity: List<BitmapLayer>
    get() = shapeEntities
    set(value) {
        // Clearing and refilling, rather than assigning a new list, keeps the list that
        // WeakShapeUpdateListener references valid.
        shapeEntities.clear()
        shapeEntities.addAll(value)
    }



    /**
     * start a flow animation by specify params
     */
    fun startFlowAnimation(isRepeat: Boolean = true, duration: Long = 3000, delay: Long = 300, listener: Animator.AnimatorListener? = null) {
        if (isRepeat) {
            shapeAnimator.repeatCount = ValueAnimator.INFINITE
        }
        listener?.let {
            shapeAnimator.addListener(listener)
        }
        shapeAnimator.startDelay = delay;
        shapeAnimator.duration = duration
        shapeAnimator.start()
    }

    init {
        if (DeviceUtils.shouldDisableLayer()) {
            setLayerType(View.LAYER_TYPE_NONE, null)
        }
        // The listener is registered once and holds the view, list and animator only through weak
        // references, so it does not keep them alive.
        shapeAnimator.addUpdateListener(WeakShapeUpdateListener(shapeEntities, shapeAnimator, this))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(View.LAYER_TYPE_NONE, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ending the animator stops further update callbacks after the view is detached.
        if (shapeAnimator.isStarted) {
            shapeAnimator.end()
        }
    }

    class WeakShapeUpdateListener(shapeEntities: List<BitmapLayer>, shapeAnimator: ValueAnimator, shapeFlowView: SuperShapeFlowView) : ValueAnimator.AnimatorUpdateListener {
        private val viewRef = WeakReference<SuperShapeFlowView>(shapeFlowView)
        private val entitiesRef = WeakReference<List<BitmapLayer>>(shapeEntities)
        private val animatorRef = WeakReference<ValueAnimator>(shapeAnimator)
        /**
         * This starts at 0, so the first update computes a very large interval and is skipped.
         */
        private var lastFrameTime: Long = 0


        override fun onAnimationUpdate(animation: ValueAnimator) {
            val view = viewRef.get()
            val entities = entitiesRef.get()
            val animator = animatorRef.get()
            if (view == null || entities == null || animator == null) return
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - this.lastFrameTime

            // For example, 16 ms between frames gives a factor of 0.016. Any gap of 1000 ms or
            // more, including the first frame, returns early without advancing the layers.
            val factor = interval * 1.0f / 1000;
            lastFrameTime = currentTime;
            if (factor >= 1) {
                return
            }
            // This counts invisible layers. When all layers are invisible, or the list is empty (0
            // equals 0), the animator is cancelled instead of redrawing.
            var allComplete = 0
            entities.forEach { layer ->
                if (!layer.isVisible) {
                    allComplete++
                } else {
                    layer.setProgress(factor)
                }
            }
            if (allComplete == entities.size) {
                animator.cancel()
            } else {
                view.invalidate()
            }
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Paint and matrix are reset for each layer so that state does not carry over between
        // layers. The steps are translate, rotate, scale, then translate by the offset, applied in
        // that order. Layers whose renderBitmap returns null are skipped.
        shapeEntities.forEach { layer ->
            paint.reset();
            matrix.reset()
            val scale = layer.scale
            val offset = layer.offset
            matrix.setTranslate(-layer.frameIndex / 2f, -layer.delay / 2f)
            matrix.postRotate(layer.progress)
            matrix.postScale(scale[0], scale[1])
            matrix.postTranslate(offset[0], offset[1])
            paint.alpha = layer.alpha
            val bitmap = layer.renderBitmap()
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, matrix, paint)
            }
        }
    }


}
