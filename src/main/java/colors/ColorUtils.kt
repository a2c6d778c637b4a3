package colors

/**
 * Colour text for Color.parseColor: an ARGB colour with its alpha replaced, as the widgets draw
 * their backgrounds at the opacity the user chose.
 */
object ColorUtils {

    /** [color] with alpha [alpha] (0..255) as "#AARRGGBB" ([withHash]) or "AARRGGBB". */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int, withHash: Boolean): String {
        val argb = (alpha.coerceIn(0, 255) shl 24) or (color and 0xFFFFFF)
        return (if (withHash) "#" else "") + String.format("%08X", argb)
    }

    /** The same text under the name the lunar widgets call it. */
    @JvmStatic
    fun toColorString(color: Int, alpha: Int, withHash: Boolean): String = withAlpha(color, alpha, withHash)

    /** The same text under the name the almanac widget calls it. */
    @JvmStatic
    fun getColorWithAlpha(color: Int, alpha: Int, withHash: Boolean): String = withAlpha(color, alpha, withHash)
}
