/*
 * Builds the calendar mode list, pairing each CalendarMode with a drawable that createAppSelector
 * makes from that mode's normal and selected mipmaps. Each call builds the list again and calls
 * createAppSelector again for every entry.
 */
package app.calendar.mode

import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.expansion.createAppSelector
import com.velviria.almanac.perpetualcalendar.R

/**
 * 功能模式列表
 */
fun getModes(): List<ModeData> {
    // Five entries in fixed order: luck day, festival, direction, weather, traditional. Any caller
    // that picks a mode by its position relies on this order.
    return listOf(
        ModeData(
            CalendarMode.LuckDayMode,
            createAppSelector(
                R.mipmap.calendar_mode_luck_normal,
                R.mipmap.calendar_mode_luck_selected
            )
        ),
        ModeData(
            CalendarMode.FestivalMode,
            createAppSelector(
                R.mipmap.calendar_mode_festival_normal,
                R.mipmap.calendar_mode_festival_selected
            )
        ),
        ModeData(
            CalendarMode.DirectionMode,
            createAppSelector(
                R.mipmap.calendar_mode_direction_normal,
                R.mipmap.calendar_mode_direction_selected
            )
        ),
        ModeData(
            CalendarMode.WeatherMode,
            createAppSelector(
                R.mipmap.calendar_mode_weather_normal,
                R.mipmap.calendar_mode_weather_selected
            )
        ),
        ModeData(
            CalendarMode.TraditionalMode,
            createAppSelector(
                R.mipmap.calendar_mode_traditional_normal,
                R.mipmap.calendar_mode_traditional_selected
            )
        )
    )
}
