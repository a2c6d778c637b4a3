/*
 * Carries three strings; username is required, birthday and gender may be null.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanUserInfo (
    val birthday: String?,
    val gender: String?,
    val username: String
)
