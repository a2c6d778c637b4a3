package com.velviria.almanac.feature.course.bean

import java.io.Serializable

/** A classic book's head in its chapter list: its id, name, author and a short introduction. */
data class Catalog(
    val id: String? = null,
    val name: String? = null,
    val author: String? = null,
    val intro: String? = null
) : Serializable
