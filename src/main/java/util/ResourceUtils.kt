/*
 * Static helpers, callable from Java through @JvmStatic, for colors, drawables, strings, and dp or
 * sp to pixel conversion.
 */
package util

import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.device.AppContext

/**
 * Every lookup uses the application context from AppContext.
 */
object ResourceUtils {

    @JvmStatic
    fun getColor(colorResId: Int): Int {
        return ContextCompat.getColor(AppContext.getInstance().context, colorResId)
    }

    @JvmStatic
    fun dipToPx(dip: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, AppContext.getInstance().context.resources.displayMetrics) + 0.5f
    }

    @JvmStatic
    fun dipToPxInt(dip: Int): Int {
        // Adding 0.5 before toInt rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5
        // gives 5.
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip.toFloat(), AppContext.getInstance().context.resources.displayMetrics) + 0.5f).toInt()
    }

    @JvmStatic
    fun getDrawable(id: Int): Drawable? {
        return ContextCompat.getDrawable(AppContext.getInstance().context, id)
    }

    @JvmStatic
    fun spToPx(sp: Float): Float {
        // Unlike the dip helpers, the sp unit also follows the user's font scale setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, AppContext.getInstance().context.resources.displayMetrics) + 0.5f
    }

    @JvmStatic
    fun getString(id: Int): String {
        return AppContext.getInstance().context.getString(id)
    }
}
