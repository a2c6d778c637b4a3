package com.velviria.almanac.base.bean

/**
 * The calendar tab's twelve-hours block: the day's shi chen, in order.
 */
data class SettingHourData(val list: List<ShiChen>)
