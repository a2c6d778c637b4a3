/*
 * Pairs a Month with a ColorBaZiPan; both default to null, so it can be built with no arguments.
 */
package com.velviria.almanac.fate.bean

data class JingSuanMonthBean(
    val month:Month?=null,
    val paiPan:ColorBaZiPan?=null
)
