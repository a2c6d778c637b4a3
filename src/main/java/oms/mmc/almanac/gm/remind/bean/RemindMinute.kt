package oms.mmc.almanac.gm.remind.bean

/**
 * 提前时间
 */
data class RemindMinute(var minutes: Int, var title: String)
