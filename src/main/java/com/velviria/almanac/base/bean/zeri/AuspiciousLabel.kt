package com.velviria.almanac.base.bean.zeri

/**
 * One "yi" (suitable) label of a day, as the calendar's advice card lists it: its group and index
 * in the yi/ji list, its text, and its score for the day.
 */
class AuspiciousLabel {
    var labelParentIndex: Int = 0
    var labelIndex: Int = 0
    var name: String? = null
    var score: Int = 0

    /** The score's tier, in the card's three colours: 30 and up, 10 to 29, below 10. */
    val scoreLevel: String
        get() = when {
            score >= 30 -> "大吉"
            score >= 10 -> "中吉"
            else -> "小吉"
        }
}
