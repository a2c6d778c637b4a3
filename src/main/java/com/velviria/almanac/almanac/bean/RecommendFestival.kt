package com.velviria.almanac.almanac.bean

/**
 * A festival of the recommended list: its day ([time], epoch seconds as a string), week day, name, other name and
 * remark; [group] is the month heading the list files it under.
 */
class RecommendFestival(
    val time: String? = null,
    val week: String? = null,
    val festival_name: String? = null,
    val festival_alisa: String? = null,
    val festival_remark: String? = null,
) {
    var group: String = ""
}
