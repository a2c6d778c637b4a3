package com.velviria.user_lib.entity

/**
 * Used for couple, parents and children; only username is non-null.
 */
data class UserMan(
    val birthday: String?,
    val clear_hour: Int?,
    val gender: Int?,
    val is_solar: Int?,
    val username: String
)
