/*
 * Serializable wrapper holding a nullable, mutable list of BookCategory entries under result.
 */
package com.velviria.almanac.feature.course.bean

import java.io.Serializable

data class BookCategoryData(
    val result: MutableList<BookCategory>? = null
) : Serializable
