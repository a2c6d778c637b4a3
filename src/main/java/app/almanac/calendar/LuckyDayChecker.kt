package app.almanac.calendar

import com.velviria.alg.huangli.core.HuangLi
import com.velviria.almanac.expansion.containsChinese

/** The rules of the door-setting matter (安门): a day that bars it, and a day good whatever its score. */
object LuckyDayChecker {
    /** The day's ji names setting a door, or it is a breaking (破) or closing (闭) day; date picking lists it as a day to avoid. */
    @JvmStatic
    fun isGoodForAction(day: HuangLi): Boolean =
        containsChinese(day.jidata, "安门") || day.jianchu == 6 || day.jianchu == 11

    /** The day's yi names setting a door and nothing bars it. */
    @JvmStatic
    fun isSpecialLunarDay(day: HuangLi): Boolean = containsChinese(day.yidata, "安门") && !isGoodForAction(day)
}
