package com.velviria.almanac.fate.bean

/**
 * The day's worst reading in DayData, in the form of its counterpart Good: dec and title may each be null.
 */
data class Worst(
        var dec: String?,
        var title: String?
)
