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

    /** The same check under the names the widget settings pages call it by. */
    @JvmStatic
    fun isValid(color: String): Boolean = isValidColor(color)

    @JvmStatic
    fun isColor(color: String): Boolean = isValidColor(color)
}
