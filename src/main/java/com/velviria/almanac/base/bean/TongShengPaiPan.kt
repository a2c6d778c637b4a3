package com.velviria.almanac.base.bean

/**
 * The Tong Sheng chart of a day for a person (/algorithm/v2/tongsheng/paipan): the day's lunar date and its day,
 * month and year pillars, each read against the person's birth year.
 */
data class TongShengPaiPan(
    var name: String? = null,
    var gender: String? = null,
    var lunar: String? = null,
    var day: Pillar? = null,
    var month: Pillar? = null,
    var year: Pillar? = null
) {
    data class Pillar(
        var title: String? = null,
        var ganzhi: String? = null,
        var nayin: String? = null,
        var luck: String? = null,
        var desc: String? = null
    )
}
