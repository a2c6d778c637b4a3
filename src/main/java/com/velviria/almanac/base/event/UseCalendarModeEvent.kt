package com.velviria.almanac.base.event

import com.velviria.almanac.calendar.CalendarMode

/** Posted when a calendar style is put to use from its preview, so the style picker marks it. */
class UseCalendarModeEvent(val mode: CalendarMode)
