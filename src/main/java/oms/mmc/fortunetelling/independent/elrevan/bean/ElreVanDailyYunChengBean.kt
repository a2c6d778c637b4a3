package oms.mmc.fortunetelling.independent.elrevan.bean

import java.io.Serializable

/**
 * A day's luck (filter "dailyYunCheng"): seft_info holds love, career, wealth, health and the whole day, in that
 * order; lucky_info holds the lucky colour, number and food, then what to do and what to avoid.
 */
data class ElreVanDailyYunChengBean(
    var date: String? = null,
    var seft_info: List<SeftInfoBean> = emptyList(),
    var lucky_info: List<LuckyInfoBean> = emptyList()
) : Serializable {
    data class SeftInfoBean(
        var titleText: String? = null,
        var luckyValue: Int = 0,
        var luckyText: String? = null
    ) : Serializable

    data class LuckyInfoBean(
        var titleText: String? = null,
        var luckyText: String? = null
    ) : Serializable
}
