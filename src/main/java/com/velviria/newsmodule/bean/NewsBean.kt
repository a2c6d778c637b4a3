/*
 * Serializable record of one news item; every field is nullable and mutable, and images are kept
 * as Image records.
 */
package com.velviria.newsmodule.bean

import java.io.Serializable

data class NewsBean(
        var category_id: Int?,
        var cover_image: String?,
        var created_at: String?,
        var id: Int?,
        var images: List<Image>?,
        var sort: Int?,
        var static_html_url: String?,
        var status: Int?,
        var title: String?,
        var view_number: Int?
) : Serializable {
    /**
     * Treats a null view_number as 0.
     */
    fun getViewNum(): Int {
        return view_number ?: 0
    }
}
