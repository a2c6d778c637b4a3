/*
 * A mutable value type for one entry.
 */
package com.velviria.almanac.fate.bean

/**
 * Only index lacks a default, and is_solar and is_clear_hour start at -1 when omitted.
 */
data class CompleteUserInfoCurrentData(
    var index: Int?,
    var text: String? = null,
    var title: String? = null,
    var is_solar: Int? = -1,
    var is_clear_hour: Int? = -1
)
