package color

import android.graphics.Color

/** Whether a colour text from the server ("#RRGGBB", "#AARRGGBB" or a colour name) can be parsed. */
object ColorValidator {
    /** The colour-text helpers, which the day widgets reach through this object. */
    @JvmField
    val ColorUtils = colors.ColorUtils

    @JvmStatic
    fun isValidColor(color: String): Boolean = try {
        Color.parseColor(color.trim())
        true
    } catch (e: IllegalArgumentException) {
        false
    }
}
