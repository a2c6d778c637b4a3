/*
 * Maps a stored cache string back to its CalendarMode, or falls back to TraditionalMode; the
 * extension and the CalendarModeLookup object only forward to the two top-level functions.
 */
package com.velviria.almanac.calendar

/**
 * Compares against each object's cacheValue, so null or any unmatched string, including one
 * differing only in case, yields null.
 */
fun findByCacheValue(cacheValue: String?): CalendarMode? = when (cacheValue) {
    CalendarMode.LuckDayMode.cacheValue -> CalendarMode.LuckDayMode
    CalendarMode.FestivalMode.cacheValue -> CalendarMode.FestivalMode
    CalendarMode.FoMode.cacheValue -> CalendarMode.FoMode
    CalendarMode.WeatherMode.cacheValue -> CalendarMode.WeatherMode
    CalendarMode.DirectionMode.cacheValue -> CalendarMode.DirectionMode
    CalendarMode.TraditionalMode.cacheValue -> CalendarMode.TraditionalMode
    CalendarMode.DaoMode.cacheValue -> CalendarMode.DaoMode
    CalendarMode.HorseMode.cacheValue -> CalendarMode.HorseMode
    else -> null
}

fun fromCacheValueOrDefault(cacheValue: String?): CalendarMode {
    // For example, null or "Moon" gives TraditionalMode, while "FoMode" gives FoMode.
    return findByCacheValue(cacheValue) ?: CalendarMode.TraditionalMode
}

/** findByCacheValue as the extension the broadcast receivers call it. */
@JvmName("findByCacheValueOf")
fun String?.findByCacheValue(): CalendarMode? = findByCacheValue(this)

/** The lookups as the settings, almanac and home screens call them, through one name. */
object CalendarModeLookup {
    // The name is fully qualified so the call reaches the top-level function instead of recursing
    // into this member.
    fun findByCacheValue(cacheValue: String?): CalendarMode? = com.velviria.almanac.calendar.findByCacheValue(cacheValue)

    fun fromCacheValueOrDefault(cacheValue: String?): CalendarMode = com.velviria.almanac.calendar.fromCacheValueOrDefault(cacheValue)
}
