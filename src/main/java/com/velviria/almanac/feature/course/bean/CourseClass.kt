package com.velviria.almanac.feature.course.bean

import java.io.Serializable

/** One class of a video course, with its chapters. */
data class CourseClass(
    val title: String? = null,
    val children: List<CourseChapter>? = null
) : Serializable
