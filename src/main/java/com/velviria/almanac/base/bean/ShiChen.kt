package com.velviria.almanac.base.bean

import java.io.Serializable

/**
 * One double-hour of a day as the almanac shows it: its name and hours, good or bad
 * ([jixiongIndex] 1 good, else bad), and the organ, clashing animal, direction, day officer,
 * sound element and yi/ji of that hour.
 */
class ShiChen : Serializable {
    var name: String? = null
    var time: String? = null
    var jixiong: String? = null
    var jixiongIndex: Int = 0
    var organ: String? = null
    var animal: String? = null
    var direction: String? = null
    var xingshen: String? = null
    var wuxing: String? = null
    var yi: String? = null
    var ji: String? = null

    /** Set on the hour that is now, on today's page only. */
    @JvmField
    var currentHour: Boolean = false

    val isCurrentHour: Boolean
        get() = currentHour
}
