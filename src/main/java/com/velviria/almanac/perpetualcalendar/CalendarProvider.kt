package com.velviria.almanac.perpetualcalendar

import android.content.Context
import androidx.fragment.app.Fragment
import app.calendar.CalendarFragmentProvider
import com.velviria.almanac.perpetualcalendar.activity.CalendarPreviewActivity
import java.util.Calendar

/**
 * The calendar module's service ("/calendar/service/main"): the home's calendar tab, and the
 * preview of a calendar style. The tab shows the day the home's MainActivityVm holds.
 */
class CalendarProvider : CalendarFragmentProvider {

    override fun init(context: Context) {}

    override fun createFragment(calendar: Calendar, fromWeb: Boolean): Fragment = CalendarFragment()

    override fun showCalendarMode(context: Context, position: Int) = CalendarPreviewActivity.start(context, position)
}
