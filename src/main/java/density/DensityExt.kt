package density

import com.velviria.almanac.base.ext.dp2px

/** This many dp in pixels. */
fun Int.toPx(): Int = toFloat().dp2px()
