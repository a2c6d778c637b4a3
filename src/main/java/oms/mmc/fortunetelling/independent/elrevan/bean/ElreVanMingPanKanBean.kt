package oms.mmc.fortunetelling.independent.elrevan.bean

import java.io.Serializable

/**
 * A Ziwei chart (filter "mingPanKan"): the centre's particulars and the twelve palaces by branch
 * (index 0 = 子 ... 11 = 亥), as the chart view places them.
 */
open class ElreVanMingPanKanBean(
    var centerText: CenterText? = null,
    var twelveGong: List<TwelveGong>? = null
) : Serializable {
    /**
     * The centre: the four pillars by lunar year and month (bulunjieqi) and by solar terms (jieqisizhu), each as a
     * line of four stems over a line of four branches; the life palace's branch (minggong), the life and body
     * masters, the element bureau.
     */
    data class CenterText(
        var name_value: String? = null,
        var age_value: Int = 0,
        var yingyan: String? = null,
        var calendar: String? = null,
        var lunarStr: String? = null,
        var bulunjieqi_value_1: String? = null,
        var bulunjieqi_value_2: String? = null,
        var jieqisizhu_value_1: String? = null,
        var jieqisizhu_value_2: String? = null,
        var minggong: String? = null,
        var shengong: String? = null,
        var mingzhu_value: String? = null,
        var shengzhu_value: String? = null,
        var mingju_value: String? = null,
        var ziniandoujun_value: String? = null,
        var cylicalYears: List<String>? = null
    ) : Serializable {
        /** The body palace, as the chart readings read it. */
        val shenggong: String? get() = shengong
    }
}
