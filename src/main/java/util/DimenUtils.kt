package util

/** dp to px as a float, for sizes drawn on a canvas. */
object DimenUtils {
    fun dpToPx(dp: Float): Float = common.DimenUtils.dp2px(dp)
}

/** dp to whole px, for sizes given in dp by the server (ad images). */
fun Int.toDPI(): Int = com.velviria.almanac.base.ext.dp2px(toFloat())

/** dp to whole px, for margins and sizes given in dp by the server. */
val Int.dp: Int
    get() = toDPI()
