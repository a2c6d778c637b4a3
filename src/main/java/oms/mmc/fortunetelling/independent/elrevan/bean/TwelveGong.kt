package oms.mmc.fortunetelling.independent.elrevan.bean

import java.io.Serializable

/**
 * One of the twelve palaces of a chart: the stars standing in it (topText, one entry a star) and the palace's own
 * lines (bottomText: its name, stem and branch, ten-year span and the year's markers).
 */
data class TwelveGong(
    var topText: List<TopTextBean>? = null,
    var bottomText: BottomTextBean? = null
) : Serializable {
    /** A star: its name, brightness, its birth-year transformation (禄权科忌) and those of the ten-year, the year and the month. */
    data class TopTextBean(
        var topXingDiText_starname: String? = null,
        var topXingDiText_wangdu: String? = null,
        var topXingDiText_huaxing: String? = null,
        var topXingDiText_dahuaxing: String? = null,
        var topXingDiText_liuhuaxing: String? = null,
        var topXingDiText_liuyuehuaxing: String? = null
    ) : Serializable

    /**
     * A palace's lines: its name, stem-branch, ten-year span, life stage and minor gods (博士, 将前 and 岁前 stars; all three
     * as the list minggong on a month chart); its names counted from the birth, ten-year, year and month life palaces;
     * the ten-year's, the year's and the month's stars in it; the year it rules in the asked twelve and the age then (lm).
     */
    data class BottomTextBean(
        var bottomText_text: String? = null,
        var bottomText_tgdz: String? = null,
        var bottomText_daXian: String? = null,
        var bottomText_changsheng: String? = null,
        var bottomText_boshi: String? = null,
        var bottomText_liu: String? = null,
        var bottomText_taisui: String? = null,
        var bottomText_tiangongname: String? = null,
        var bottomText_dayungongname: String? = null,
        var bottomText_liuniangongname: String? = null,
        var bottomText_dayungongstar: List<String>? = null,
        var bottomText_liuniangongstar: List<String>? = null,
        var bottomText_liunian_year: Int = 0,
        var bottomText_lm: String? = null,
        var bottomText_minggong: List<String>? = null,
        var bottomText_liuyuegong: String? = null,
        var bottomText_liuYueStar: List<String>? = null
    ) : Serializable {
        /** Lines above under the names the month's reading chart reads them by. */
        val bottomText_daYunStar: List<String>? get() = bottomText_dayungongstar
        val bottomText_shenggong: String? get() = bottomText_tiangongname
        val bottomText_dayungong: String? get() = bottomText_dayungongname
        val bottomText_liuniangong: String? get() = bottomText_liuniangongname
    }
}
