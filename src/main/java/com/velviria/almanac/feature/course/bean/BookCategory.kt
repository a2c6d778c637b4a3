/*
 * Mutable serializable category with Book's fields, whose children are Book entries, not nested
 * categories.
 */
package com.velviria.almanac.feature.course.bean

import java.io.Serializable

data class BookCategory(
    var id: String? = null,
    var name: String? = null,
    var parent_id: String? = null,
    var img_url: String? = null,
    var is_catalog: String? = null,
    var is_vip: String? = null,
    var is_recommend: String? = null,
    var children: List<Book>? = null
) : Serializable
