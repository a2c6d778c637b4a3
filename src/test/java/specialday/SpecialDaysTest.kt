/*
 * Walks every day of 2024 through each special-day rule and checks the exact dates it picks. Most
 * rules read the day's almanac data from HuangLiFactory, while one takes the Calendar itself and
 * the Yang Gong rule a Lunar built from it.
 */
package specialday

import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.Lunar
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

/** The special days of 2024 by their rules: dog days, the nine nines, Si Li, Hanshi and Yang Gong's taboo days. */
class SpecialDaysTest {

    /**
     * The month is 1-based here and shifted to Calendar's 0-based month; clear() first drops the
     * time of day.
     */
    private fun day(month: Int, day: Int): Calendar = Calendar.getInstance().apply { clear(); set(2024, month - 1, day) }

    private fun daysOf2024(rule: (Calendar) -> Boolean): List<String> {
        val out = ArrayList<String>()
        val c = day(1, 1)
        // Stops once a day is added past 12/31, so all 366 days of the leap year are tried; dates
        // read as month/day without zero padding, such as 7/15.
        while (c.get(Calendar.YEAR) == 2024) {
            if (rule(c)) out.add("${c.get(Calendar.MONTH) + 1}/${c.get(Calendar.DAY_OF_MONTH)}")
            c.add(Calendar.DAY_OF_MONTH, 1)
        }
        return out
    }

    @Test
    fun specialDaysOf2024() {
        assertEquals(listOf("7/15"), daysOf2024 { SpecialDays.isSpecialDay18(HuangLiFactory.getAlmanacData(it)) })
        assertEquals(listOf("8/14"), daysOf2024 { SpecialDays.isSpecialDay19(HuangLiFactory.getAlmanacData(it)) })
        assertEquals(listOf("12/21"), daysOf2024 { SpecialDays.isSpecialDay20(HuangLiFactory.getAlmanacData(it)) })
        assertEquals(listOf("3/19", "6/20", "9/21", "12/20"), daysOf2024 { SpecialDays.isSpecialDay5(HuangLiFactory.getAlmanacData(it)) })
        assertEquals(listOf("4/3"), daysOf2024 { SpecialDays.isSpecialDay0(it) })
        // Lunar 11/21 and 12/19 of the year before, then 1/13 (2/22) to 11/21 (12/21) of lunar 2024.
        val yangGong = daysOf2024 { SpecialDays.isSpecialDay2(Lunar(it)) }
        assertEquals(listOf("1/2", "1/29", "2/22"), yangGong.take(3))
        assertEquals(listOf("8/4", "9/1"), yangGong.subList(8, 10))
        assertEquals(14, yangGong.size)
    }
}
