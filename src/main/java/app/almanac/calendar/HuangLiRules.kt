package app.almanac.calendar

import com.velviria.alg.huangli.core.HuangLi
import com.velviria.almanac.expansion.containsChinese

/** The rules of the incense-setting matter (安香): a day to avoid, and a day good whatever its score. */
object HuangLiRules {
    /** The day's ji names setting incense, or it is a breaking day (破日). */
    @JvmStatic
    fun hasAvoidTag(day: HuangLi): Boolean = containsChinese(day.jidata, "安香") || day.jianchu == 6

    /** The day's yi names setting incense and nothing bars it. */
    @JvmStatic
    fun isSpecialLuckyDay(day: HuangLi): Boolean = containsChinese(day.yidata, "安香") && !hasAvoidTag(day)
}
