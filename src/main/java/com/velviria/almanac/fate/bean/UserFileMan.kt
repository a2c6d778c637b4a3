package com.velviria.almanac.fate.bean

/**
 * Used for couple, parents and children; only username is non-null.
 */
data class UserFileMan(
    val birthday: String?,
    val clear_hour: Int?,
    val gender: Int?,
    val is_solar: Int?,
    val username: String
)
