/*
 * Immutable record whose id, type, title, content and image URL are all non-null.
 */
package com.velviria.almanac.base.bean

data class Fodan(
    val content: String,
    val id: String,
    val imageUrl: String,
    val title: String,
    val type: String
)
