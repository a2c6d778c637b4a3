/*
 * Wraps a response code and an optional payload.
 */
package com.velviria.almanac.fate.bean

/**
 * Both properties have defaults, so a no-argument constructor exists, with code 0 and data null.
 */
data class CompleteUserInfoBean(
    var code: Int? = 0,
    var data: CompleteUserInfoData? = null
)
