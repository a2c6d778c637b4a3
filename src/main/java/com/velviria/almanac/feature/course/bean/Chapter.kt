package com.velviria.almanac.feature.course.bean

import java.io.Serializable

/** One chapter of a classic book. */
data class Chapter(
    val id: String? = null,
    val name: String? = null
) : Serializable
