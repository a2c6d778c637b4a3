/*
 * Serializable category record that Article holds in its category field.
 */
package com.velviria.almanac.feature.course.bean

import java.io.Serializable

data class ArticleCategory(
    val id: String? = null,
    val name: String? = null,
    val author: String? = null
) : Serializable
