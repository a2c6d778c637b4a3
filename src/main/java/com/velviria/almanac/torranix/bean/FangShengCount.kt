/*
 * Per-animal tally pairing a name and icon URL with a count.
 */
package com.velviria.almanac.torranix.bean

/**
 * count is held as a nullable String, not a number.
 */
data class FangShengCount(var count:String?,var name:String?,var icon_url:String?)
