package com.velviria.almanac.feature.course.bean

import java.io.Serializable

/**
 * One book of the almanac handbook's data tab: its identifier, its name and, in a book's detail
 * (/fees/lhl/guji/local_search), its entries.
 */
data class HuangLiBook(
    val identifier: String? = null,
    val name: String? = null,
    val items: List<HuangLiBookItem>? = null
) : Serializable
