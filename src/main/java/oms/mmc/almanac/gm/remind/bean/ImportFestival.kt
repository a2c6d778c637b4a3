package oms.mmc.almanac.gm.remind.bean

/**
 * 导入的节日
 */
data class ImportFestival(
    var title: String? = null, var calc_type: String? = null, var time: String? = null
)
