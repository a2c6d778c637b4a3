package com.velviria.almanac.base.bean

import app.almanac.display.DateUtils
import java.io.Serializable
import java.util.Calendar

/**
 * One subscribed festival as the subscription service lists it: its name, type code
 * ([FestivalType.status]), day (epoch seconds, as a string) and the days until it.
 */
class SubscribedFestivalBean() : Serializable {
    var festival: String? = null
    var type: String? = null
    var day: String? = null
    var diff: String? = null
    /** The festival's id in the festival table, as its detail page takes it. */
    var map_id: String? = null

    /** The entry of a festival of the calendar (the daily overview's default subscriptions). */
    constructor(feast: NewFeast) : this() {
        festival = feast.name
        type = feast.type.status
        day = (feast.calendar.timeInMillis / 1000L).toString()
        diff = DateUtils.daysBetween(feast.calendar, Calendar.getInstance()).toString()
        map_id = feast.id.toString()
    }

    /** Whether [map_id] names no festival (missing, not a number, or not above 0). */
    fun mapIdIsError(): Boolean = (map_id?.toIntOrNull() ?: 0) <= 0

    /** The festival's day in epoch milliseconds (0 when [day] is missing). */
    val timestamp: Long
        get() = (day?.toLongOrNull() ?: 0L) * 1000L

    val calendar: Calendar
        get() = Calendar.getInstance().apply { timeInMillis = timestamp }
}
