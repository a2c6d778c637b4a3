/*
 * Read-only holder of three nullable integer counts, any of which may be absent.
 */
package com.velviria.almanac.torranix.bean

data class ZuoChanData(
    val continue_days: Int?,
    val total_day: Int?,
    val total_minute: Int?,
)
