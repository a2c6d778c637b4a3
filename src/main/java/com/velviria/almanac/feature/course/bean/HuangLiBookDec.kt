package com.velviria.almanac.feature.course.bean

import java.io.Serializable

/** One paragraph of an entry's explanation: its heading and its lines. */
data class HuangLiBookDec(
    val title: String? = null,
    val dec: List<String>? = null
) : Serializable
