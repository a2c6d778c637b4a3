package util

import android.content.res.Resources

/** dp to px as a float, for sizes drawn on a canvas. */
object DimenUtils {
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
