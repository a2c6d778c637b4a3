/*
 * Keeps birthday and gender as nullable strings, with no parsing, alongside username.
 */
package com.velviria.almanac.fate.bean

data class LiuNianUserInfo(
    val birthday: String?,
    val gender: String?,
    val username: String?
)
