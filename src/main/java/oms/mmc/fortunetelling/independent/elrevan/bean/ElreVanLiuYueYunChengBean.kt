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
    ) : Serializable

    data class GoogViewBean(
        var title: String? = null,
        var starScore: Int? = null,
        var right: List<Right>? = null,
        var yunShiContent: List<String>? = null,
        var guanjianContent: List<String>? = null,
        var mingGongResult: String? = null
    ) : Serializable

    data class Right(
        var text: String? = null,
        var value: String? = null
    ) : Serializable
}
