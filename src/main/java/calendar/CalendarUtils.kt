package calendar

import com.velviria.almanac.expansion.containsChinese
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/** Day checks of the date-picking pages. */
object CalendarUtils {

    /** A lucky day for the matter: the day's yi names it and its ji doesn't. */
    @JvmStatic
    fun isLuckyDay(data: AlmanacData?, name: String?): Boolean =
        data != null && containsChinese(data.yidata, name) && !containsChinese(data.jidata, name)
}
