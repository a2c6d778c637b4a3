package com.velviria.almanac.base.bean

import java.io.Serializable
import java.util.Calendar

/**
 * One subscribed festival as the subscription service lists it: its name, type code
 * ([FestivalType.status]), day (epoch seconds, as a string) and the days until it.
 */
class SubscribedFestivalBean : Serializable {
    var festival: String? = null
    var type: String? = null
    var day: String? = null
    var diff: String? = null

    /** The festival's day in epoch milliseconds (0 when [day] is missing). */
    val timestamp: Long
        get() = (day?.toLongOrNull() ?: 0L) * 1000L

    val calendar: Calendar
        get() = Calendar.getInstance().apply { timeInMillis = timestamp }
}
