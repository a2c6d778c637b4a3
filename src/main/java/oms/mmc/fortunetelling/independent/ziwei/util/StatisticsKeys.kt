package oms.mmc.fortunetelling.independent.ziwei.util

/** The birth chart page's events for its reading and its flowing year, month and day charts, with their labels. */
object StatisticsKeys {
    const val MINGPAN_ANALYSIS = "mingpan_analysis"
    const val ANALYSIS_ELREVAN_MINGPAN = "天盘-命盘分析"
    const val LIUNIAN = "liunian"
    const val ELREVAN_LIUNIAN_PAN = "天盘-流年盘"
    const val LIUYUE = "liuyue"
    const val ELREVAN_LIUYUE_PAN = "天盘-流月盘"
    const val LIURI = "liuri"
    const val ELREVAN_LIURI_PAN = "天盘-流日盘"
}
