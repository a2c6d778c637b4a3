/*
 * Defines the calendar display modes as singletons, each holding the string it is cached under and
 * a VIP flag.
 */
package com.velviria.almanac.calendar

import com.velviria.almanac.util.RemoteConfig
import java.io.Serializable

sealed class CalendarMode(val cacheValue: String, val isVip: Boolean) : Serializable {
    object LuckDayMode : CalendarMode("LuckDayMode", true)
    object FestivalMode : CalendarMode("FestivalMode", true)
    /**
     * The flag is read from RemoteConfig once, when this object is first initialised, not on each
     * access.
     */
    object FoMode : CalendarMode("FoMode", !RemoteConfig.isFoDaoFree())
    object WeatherMode : CalendarMode("WeatherMode", false)
    object DirectionMode : CalendarMode("DirectionMode", true)
    object TraditionalMode : CalendarMode("TraditionalMode", false)
    object DaoMode  : CalendarMode("DaoMode", !RemoteConfig.isFoDaoFree())
    object HorseMode : CalendarMode("HorseMode", false)
}
