package com.velviria.almanac.feature.course.bean

import java.io.Serializable

/** One entry of a handbook book (a god, a star, a term) with its explanation's paragraphs. */
data class HuangLiBookItem(
    val title: String? = null,
    val decList: List<HuangLiBookDec>? = null
) : Serializable
