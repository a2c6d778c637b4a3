/*
 * Holds a nullable title; dec is typed Any?, so callers must check its runtime type.
 */
package com.velviria.almanac.fate.bean

data class LiuNianDecXXXX(
    val dec: Any?,
    val title: String?
)
