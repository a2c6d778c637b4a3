package oms.mmc.fortunetelling.independent.elrevan.bean

import java.io.Serializable

/**
 * A lunar month's luck (filter "liuYueYunCheng"): the month's dates (topView) and one view per field (googView:
 * the whole month, love, career, wealth), each with its score, the field's month palace (mingGongResult), key points
 * and paragraphs.
 */
data class ElreVanLiuYueYunChengBean(
    var topView: TopView? = null,
    var googView: List<GoogViewBean>? = null
) : Serializable {
    data class TopView(
        var solarText: String? = null,
        var lunarText: String? = null
    ) : Serializable {
        /** The lunar month's text, as the month's reading page heads itself with it. */
        val lunarMonth2SolarText: String? get() = lunarText
    }

    data class GoogViewBean(
        var title: String? = null,
        var starScore: Int? = null,
        var right: List<RightBean>? = null,
        var yunShiContent: List<String>? = null,
        var guanjianContent: List<String>? = null,
        var mingGongResult: String? = null
    ) : Serializable {
        /** The field's score, as the month's reading page reads it. */
        val totalScore: Int? get() = starScore

        data class RightBean(
            var text: String? = null,
            var value: String? = null
        ) : Serializable
    }
}
