package calendar

import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/**
 * The score of a "yi" label on a day, for the calendar's advice card (30 and up, 10 to 29, below
 * 10): a label the day lists as yi scores 10, and 20 more on a yellow-path day (the day god of
 * alc_data_jinfujing is 青龙, 明堂, 金匮, 天德, 玉堂 or 司命); a label the day does not list scores 0.
 */
object LabelScorer {
    private val YELLOW_PATH = setOf(0, 1, 4, 5, 7, 10)

    fun score(day: AlmanacData, label: String): Int {
        val yi = day.yidata?.toString().orEmpty().split('#', ' ')
        if (label !in yi) return 0
        return if (day.jinfujing in YELLOW_PATH) 30 else 10
    }
}
