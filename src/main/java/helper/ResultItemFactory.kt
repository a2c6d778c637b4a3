/*
 * Turns one AlmanacData day into the ResultData.Item a pick list shows: the date as text, the
 * day's almanac strings, and a score and normal flag judged for the matter's ZeriType name.
 */
package helper

import app.almanac.calendar.CalendarUtil
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import java.util.Calendar
import rules.ScoreCalculator

/** Makes the list item of a day the engine picked for a matter. */
object ResultItemFactory {
    /** [create] under the name the search results make an item by. */
    fun toItem(type: ZeriType, data: AlmanacData): ResultData.Item = create(type, data)

    fun create(type: ZeriType, data: AlmanacData): ResultData.Item = ResultData.Item().apply {
        year = data.solarYear.toString()
        // solarMonth counts from zero, as Calendar's months do, so 0 becomes the text "1"; none of
        // the parts is zero-padded.
        month = (data.solarMonth + 1).toString()
        day = data.solarDay.toString()
        solar = "$year-$month-$day"
        lunar = data.lunarMonthDay
        week = data.weekCNStr
        // Counts from Sunday as 0: a week value equal to Calendar.SUNDAY (1) gives 0.
        weekIndex = data.week - Calendar.SUNDAY
        noAnaimal = Lunar.getAnimal(data.animalzc)
        jia_zi = data.cyclicalDayStr
        xing_chen = data.xingshenStr
        jian_chu = data.jianChuStr
        xing_xiu = data.xingXiuStr
        score = ScoreCalculator.getScore(data, type.name)
        isNormal = CalendarUtil.isNormal(data, type.name)
        // clear() zeroes the time fields, so the stamp is local midnight of the day; set takes the
        // zero-based solarMonth as it is.
        timeStamp = Calendar.getInstance().apply {
            clear()
            set(data.solarYear, data.solarMonth, data.solarDay)
        }.timeInMillis
        zeriType = type
        detail = mutableListOf()
    }
}
