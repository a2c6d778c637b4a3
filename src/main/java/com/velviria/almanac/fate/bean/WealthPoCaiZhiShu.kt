/*
 * Holds optional content, desc, level lists and untyped scores; title is required.
 */
package com.velviria.almanac.fate.bean

data class WealthPoCaiZhiShu(
    val content: List<String>?,
    val desc: String?,
    val level: List<String>?,
    val level_id: List<Int>?,
    val scores: Any?,
    val title: String
)
