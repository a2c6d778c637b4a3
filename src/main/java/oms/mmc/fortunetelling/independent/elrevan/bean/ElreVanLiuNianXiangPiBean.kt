package oms.mmc.fortunetelling.independent.elrevan.bean

import java.io.Serializable

/**
 * A year's reading for one field (filter "liuNianXiangPi"): the heading, the year's ten-year and year palaces
 * (left), the key points (right) and the paragraphs (bottom).
 */
data class ElreVanLiuNianXiangPiBean(
    var top: String? = null,
    var left: Left? = null,
    var right: List<Item>? = null,
    var bottom: List<Item> = emptyList()
) : Serializable {
    data class Left(
        var year: Int = 0,
        var daXian: String? = null,
        var daXianGong: String? = null,
        var liuNianGong: String? = null
    ) : Serializable

    data class Item(
        var title: String? = null,
        var text: String? = null
    ) : Serializable
}
