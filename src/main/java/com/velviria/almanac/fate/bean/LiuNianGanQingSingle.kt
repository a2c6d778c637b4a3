package com.velviria.almanac.fate.bean

/** The year report's love section for a single person: its title and paragraphs. */
data class LiuNianGanQingSingle(
    val dec: List<LiuNianDecXX>?,
    val title: String?
)
