package com.velviria.almanac.almanac.bean

/**
 * One kind of special day of the asset special_days.json: its type id (the 1-based position of its
 * rule among the alc_special_day titles), name, source text and explanation.
 */
data class SpecialDay(
    val id: Int = 0,
    val name: String? = null,
    val dec_original: String? = null,
    val dec_explain: String? = null
)
