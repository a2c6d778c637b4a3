package oms.mmc.fortunetelling.independent.ziwei.util

/** Event names and values of the Ziwei pages' taps (StatisticsManager.onEvent). */
object ElreVanStatKeys {
    const val P_LIUYUE_YUNCHENG = "elrevan_liuyue_yuncheng"
    const val V_LIUYUE_NOBUY = "nobuy"
}
