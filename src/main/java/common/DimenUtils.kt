package common

import android.content.res.Resources
import android.util.TypedValue

object DimenUtils {
    /** The object itself, for callers that write DimenUtils.instance.dpToPx(...). */
    val instance: DimenUtils get() = this

    fun dpToPx(dp: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
    fun dipToPx(dip: Int): Int {
        // Truncates, unlike dpToPx: 1dp at density 1.5 gives 1, not 2.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

    /** dp to px, unrounded, for animations. */
    fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
