package com.velviria.almanac.feature.course.bean

/** A chapter read: its id, its book's id and name, its own name and when it was opened. */
data class BookHistory(
    val chapterId: String?,
    val bookId: String?,
    val bookName: String?,
    val chapterName: String?,
    val time: Long
)
