package oms.mmc.fortunetelling.independent.ziwei.util

import android.content.Context
import oms.mmc.numerology.Lunar
import oms.mmc.numerology.LunarCalendarConvert
import java.util.Calendar

/** Today's date for the month's reading, its solar and lunar forms, made off the main thread by the page's loader. */
class DayFortuneDataInfo2(context: Context) {
    val solar: Calendar = Calendar.getInstance()
    val lunar: Lunar = LunarCalendarConvert.solarToLunar(solar)
}
