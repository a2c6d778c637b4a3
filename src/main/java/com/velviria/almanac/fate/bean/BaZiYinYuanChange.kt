/*
 * Groups an optional baZi, an untyped title and a required year list.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanChange(
    val baZi: BaZiYinYuanBaZiX?,
    val title: Any?,
    val year: List<BaZiYinYuanYear>
)
