package com.velviria.almanac.feature.course.bean

/** One chapter's text as the server gives it. */
data class BookChapterData(val article: Article? = null)
