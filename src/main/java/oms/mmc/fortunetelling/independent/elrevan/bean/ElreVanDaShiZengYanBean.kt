package oms.mmc.fortunetelling.independent.elrevan.bean

import java.io.Serializable

/** The master's words (filter "daShiZengYan"): one entry per life field, read from the palace that rules it. */
data class ElreVanDaShiZengYanBean(
    var personInfo: List<PersonInfo>? = null
) : Serializable {
    data class PersonInfo(
        var title: String? = null,
        var main_star: String? = null,
        var fu_zhu_star: String? = null,
        var zhong_he_fen: String? = null,
        var feature: List<String>? = null,
        var proposal: String? = null
    ) : Serializable
}
