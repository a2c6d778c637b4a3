package oms.mmc.almanac.gm.remind.bean

/**
 * 提醒的计算参数
 */
data class Calculation(
    var calculationMethod: String, var param: String
)
