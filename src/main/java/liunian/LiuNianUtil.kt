package liunian

import com.velviria.alg.lunar.Lunar

/** The flow year (流年): the lunar year that today falls in. */
object LiuNianUtil {
    fun currentYear(): Int = Lunar.getInstance().lunarYear
}
