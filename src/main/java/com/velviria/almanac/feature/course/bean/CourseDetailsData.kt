package com.velviria.almanac.feature.course.bean

import java.io.Serializable

/** A video course: its introduction page (an address), its cover and its classes. */
data class CourseDetailsData(
    val id: String? = null,
    val title: String? = null,
    val introduction: String? = null,
    val cover_image: String? = null,
    val data: List<CourseClass>? = null
) : Serializable
