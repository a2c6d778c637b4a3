package com.velviria.almanac.base.util

import com.velviria.almanac.base.R
import java.util.Calendar

/** The twelve constellations (western zodiac signs) of a birthday: the sign's key, its name and its icon. */
object ZodiacUtils {
    /** Each sign from Aries, with the month and day (month * 100 + day) it begins. */
    private val STARTS = intArrayOf(321, 420, 521, 621, 723, 823, 923, 1024, 1123, 1222, 120, 219)
    private val KEYS = arrayOf(
        "aries", "taurus", "gemini", "cancer", "leo", "virgo",
        "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"
    )
    private val NAMES = arrayOf("白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座")
    private val ICONS = intArrayOf(
        R.drawable.xingzuo_icon_aries, R.drawable.xingzuo_icon_taurus, R.drawable.xingzuo_icon_gemini,
        R.drawable.xingzuo_icon_cancer, R.drawable.xingzuo_icon_leo, R.drawable.xingzuo_icon_virgo,
        R.drawable.xingzuo_icon_libra, R.drawable.xingzuo_icon_scorpio, R.drawable.xingzuo_icon_sagittarius,
        R.drawable.xingzuo_icon_capricorn, R.drawable.xingzuo_icon_aquarius, R.drawable.xingzuo_icon_pisces
    )

    /** The sign of the day: 0 Aries .. 11 Pisces. */
    fun getZodiacIndex(calendar: Calendar): Int {
        val day = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
        // Capricorn runs over the new year: from 12-22 to 01-19
        if (day >= STARTS[9] || day < STARTS[10]) return 9
        for (i in STARTS.indices) {
            val next = STARTS[(i + 1) % STARTS.size]
            if (i != 9 && day >= STARTS[i] && day < next) return i
        }
        return 9
    }

    /** The sign's key, as the fortune server names it. */
    fun getConstellation(calendar: Calendar): String = KEYS[getZodiacIndex(calendar)]

    fun getZodiacName(calendar: Calendar): String = NAMES[getZodiacIndex(calendar)]

    fun getZodiacIconRes(calendar: Calendar): Int = ICONS[getZodiacIndex(calendar)]
}
