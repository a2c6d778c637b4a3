package com.velviria.almanac.feature.course.bean

/** A classic book's chapter list: the book's head and its chapters. */
data class ChapterList(
    val catalog: Catalog? = null,
    val list: List<Chapter>? = null
)
