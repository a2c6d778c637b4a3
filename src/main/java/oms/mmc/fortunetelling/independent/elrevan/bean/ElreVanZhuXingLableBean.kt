package oms.mmc.fortunetelling.independent.elrevan.bean

import java.io.Serializable

/** The main stars of the life palace as a label (filter "zhuXingLable"), e.g. "紫微星、天府星". */
data class ElreVanZhuXingLableBean(
    var zhuxing: String? = null
) : Serializable
