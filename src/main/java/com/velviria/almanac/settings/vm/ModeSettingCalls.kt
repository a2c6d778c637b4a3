package com.velviria.almanac.settings.vm

import app.settings.theme.AlmanacThemeBinder
import app.settings.theme.AppThemeBinder
import app.settings.theme.CalendarThemeBinder
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.getModeOrDefault
import com.velviria.almanac.base.bean.setting.AlmanacModeData
import com.velviria.almanac.base.bean.setting.AppThemeData
import com.velviria.almanac.base.bean.setting.CalendarModeData
import com.velviria.almanac.calendar.CalendarMode

/*
 * The mode settings' view model calls the rows of the style page by the names below: each sets the row's field.
 */

internal fun AppThemeBinder.Item.setData(data: List<AppThemeData>?) {
    this.data = data
}

internal fun AppThemeBinder.Item.setCurrent(current: String?) {
    this.current = current
}

internal fun AlmanacThemeBinder.Item.setData(data: List<AlmanacModeData>?) {
    this.data = data
}

internal fun AlmanacThemeBinder.Item.setCurrent(current: AlmanacMode?) {
    this.current = current
}

internal fun CalendarThemeBinder.Item.setData(data: List<CalendarModeData>?) {
    this.data = data
}

internal fun CalendarThemeBinder.Item.setCurrent(current: CalendarMode?) {
    this.current = current
}

/** The almanac mode this kept value names, or the default mode. */
internal fun String?.getModeOrDefault(): AlmanacMode = getModeOrDefault(this)
