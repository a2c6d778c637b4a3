package app.almanac.calendar

import com.velviria.alg.lunar.Lunar
import java.util.Calendar

/**
 * The Taoist pages' "wu tu" (戊土) lines: the stem 戊 is the day, hour, sun (day stem) and moon
 * (month stem) on which incense and petitions are not offered ("戊不朝真"). Each line tells where
 * 戊 falls for the day shown.
 */
object WuTuCalculator {
    private const val WU = 4

    /** Whether the day itself is a 戊 day. */
    fun getWuTuDescription(solar: Calendar): String =
        if (Math.floorMod(Lunar(solar).cyclicalDay, 10) == WU) "今日戊日，戊不朝真，不宜焚香上章"
        else "今日非戊日，可焚香朝真"

    /** The day's 戊 double-hour: the hour stems start from the day stem (甲己日起甲子时). */
    fun getWuTuHour(lunar: Lunar): String {
        val first = Math.floorMod(lunar.cyclicalDay, 10) % 5 * 2
        val branch = (0 until 12).first { (first + it) % 10 == WU }
        val start = Math.floorMod(branch * 2 - 1, 24)
        return String.format("戊%s时（%02d:00-%02d:00）", Lunar.DATA_ZHI[branch], start, (start + 2) % 24)
    }

    /** The sun's (day's) stem, and whether it is 戊. */
    fun getWuTuSunHour(lunar: Lunar): String = stemLine("日", lunar.cyclicalDay)

    /** The moon's (month's) stem, and whether it is 戊. */
    fun getWuTuMoonHour(lunar: Lunar): String = stemLine("月", lunar.cyclicalMonth)

    private fun stemLine(label: String, cyclical: Int): String {
        val stem = Math.floorMod(cyclical, 10)
        return label + "干" + Lunar.DATA_GAN[stem] + if (stem == WU) "，逢戊忌朝真" else "，不逢戊"
    }
}
