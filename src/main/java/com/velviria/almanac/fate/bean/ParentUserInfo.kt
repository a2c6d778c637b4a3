/*
 * Only username is required; birthday and gender stay nullable plain strings.
 */
package com.velviria.almanac.fate.bean

data class ParentUserInfo(
    val birthday: String?,
    val gender: String?,
    val username: String
)
