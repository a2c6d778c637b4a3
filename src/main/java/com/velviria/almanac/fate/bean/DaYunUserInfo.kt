/*
 * Holds a user's nullable birthday and gender text with a required, non-null username.
 */
package com.velviria.almanac.fate.bean

data class DaYunUserInfo(
    val birthday: String?,
    val gender: String?,
    val username: String,
)
