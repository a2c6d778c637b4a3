/*
 * An image view shows a lamp label icon and bobs it up and down without end. setupLabelInfo does
 * nothing for an empty icon URL. Otherwise it starts the bitmap load and the float animation
 * together. The bitmap callback later resizes the view to 1.2 times the bitmap size and sets the
 * image. Detaching from the window cancels the animation.
 */
package galmerio.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.velviria.almanac.util.ImageLoadUtils
import ij.BitmapCallback
import kotlin.random.Random
import galmerio.model.LampDetailLabel

class MdDetailGongXiaoLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private var moveAnimation: ObjectAnimator? = null

    private fun startAnimation() {
        // Moves between 20px below and 20px above the resting position, passing through 0, over 2
        // seconds. REVERSE plays it back the other way, so the view drifts up and down
        // continuously.
        moveAnimation = ObjectAnimator.ofFloat(this, "translationY", 20f, 0f, -20f).apply {
            duration = 2000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = LinearInterpolator()
            // A random delay of 0 to 999 ms means several labels on one screen start moving at
            // different moments.
            startDelay = Random.nextLong(0L, 1000L)
            start()
        }
    }

    /**
     * An INFINITE animator never ends by itself, so detaching from the window is where it gets
     * stopped.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        moveAnimation?.let {
            if (it.isStarted)
                it.cancel()
        }
    }

    fun setupLabelInfo(lampDetailLabel: LampDetailLabel) {
        if (!TextUtils.isEmpty(lampDetailLabel.label_icon)) {
            // The view's context must be an Activity, or this cast throws ClassCastException.
            val activity = context as Activity
            ImageLoadUtils.loadBitmap(activity, lampDetailLabel.label_icon, false, GongXiaoLabelBitmapCallback(activity, this))
            // The animation starts at once, before the bitmap arrives, so the view can move while
            // it is still empty.
            startAnimation()
        }
    }

    class GongXiaoLabelBitmapCallback(private val activity: Activity, private val view: MdDetailGongXiaoLabelView) : BitmapCallback {
        override fun onSuccess(bitmap: Bitmap) {
            // The view is not touched if the activity is already finishing when the load
            // completes.
            if (activity.isFinishing.not()) {
                // Needs existing layoutParams, which means the view must already have a parent.
                // For example, a 100x40 bitmap gives a view of 120x48 pixels.
                view.layoutParams = view.layoutParams.apply {
                    width = (bitmap.width * 1.2f).toInt()
                    height = (bitmap.height * 1.2f).toInt()
                }
                view.setImageBitmap(bitmap)
            }
        }

        /**
         * On failure the view stays empty but keeps animating.
         */
        override fun onFail() {
        }
    }
}
