/*
 * Converts dp to whole pixels as dp × density + 0.5, truncated; most overloads differ only in name
 * and context.
 */
package app.util3

import android.content.Context
import com.velviria.almanac.utils.Utils

/** dp and sp to pixels, by the app's display density (or the given context's). */
object DensityUtils {
    /**
     * Without a context, the application context from Utils supplies the density.
     */
    private fun density(context: Context? = null) = (context ?: Utils.getContext()).resources.displayMetrics.density

    /**
     * A null dp counts as 0; 10 dp at density 2.75 gives 28 px.
     */
    private fun px(dp: Number?, context: Context? = null): Int = ((dp?.toFloat() ?: 0f) * density(context) + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Number?): Int = px(dp)

    @JvmStatic
    fun dp2px(context: Context?, dp: Number?): Int = px(dp, context)

    @JvmStatic
    fun dpToPx(dp: Number?): Int = px(dp)

    @JvmStatic
    fun dpToPx(context: Context?, dp: Number?): Int = px(dp, context)

    @JvmStatic
    fun dipToPx(context: Context?, dp: Number?): Int = px(dp, context)

    @JvmStatic
    fun dpToPxInt(dp: Number?): Int = px(dp)

    @JvmStatic
    fun dp(dp: Int): Int = px(dp)

    /**
     * The Float overload returns unrounded pixels.
     */
    @JvmStatic
    fun dp(dp: Float): Float = dp * density()

    /**
     * scaledDensity includes the user's font scale.
     */
    @JvmStatic
    fun spToPx(sp: Number): Float = sp.toFloat() * Utils.getContext().resources.displayMetrics.scaledDensity
}
