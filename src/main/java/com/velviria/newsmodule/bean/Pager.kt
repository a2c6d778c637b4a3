/*
 * Mutable paging record with every field nullable; only current_page and total_page feed hasNext.
 */
package com.velviria.newsmodule.bean

data class Pager(var current_page: Int?,
                 var first_page: Int?,
                 var last_page: Int?,
                 var next_page: Int?,
                 var page_size: Int?,
                 var prev_page: Int?,
                 var total_count: Int?,
                 var total_page: Int?) {
    /** Whether a page follows this one. */
    fun hasNext(): Boolean = (current_page ?: 0) < (total_page ?: 0)
}
