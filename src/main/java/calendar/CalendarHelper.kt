package calendar

import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/**
 * The lucky-day level of a day in the almanac book (Tong Sheng): 30 (great luck) on a yellow-path
 * day whose day officer is a good one (除, 定, 执, 危, 成, 开), 20 (lesser luck) when only one of
 * the two holds, 10 when neither does; 0 when a label is asked for that the day does not list as yi.
 */
object CalendarHelper {
    private val GOOD_OFFICERS = setOf(1, 4, 5, 7, 8, 10)

    fun getDayStatus(day: AlmanacData, label: String): Int {
        if (label.isNotEmpty() && label !in day.yidata.orEmpty().split('#', ' ')) return 0
        val yellow = HuangLiFactory.isHuangDao(day.xingshen)
        val good = day.jianchu in GOOD_OFFICERS
        return if (yellow && good) 30 else if (yellow || good) 20 else 10
    }
}
