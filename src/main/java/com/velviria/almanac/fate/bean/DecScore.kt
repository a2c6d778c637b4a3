/*
 * Pairs a nullable integer dec with a nullable title; both properties are mutable.
 */
package com.velviria.almanac.fate.bean

data class DecScore(
    var dec: Int?,
    var title: String?
)
