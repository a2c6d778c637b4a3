/*
 * Plugs the constellation fortune fragment into the calendar's day-page service. Each day gets a
 * new XingZuoYunShiFm set to its calendar, and later dates reach an existing fragment through
 * bindCalendar.
 */
package com.velviria.almanac.feature.xingzuo.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.velviria.almanac.feature.xingzuo.fm.XingZuoYunShiFm
import service.CalendarService
import java.util.Calendar

/** The constellation module's day pages: a day's fortune of the current record's constellation. */
class XingZuoDayService : CalendarService {
    override fun init(context: Context?) {}

    /**
     * The fortune flag is ignored; every day page is this fragment type.
     */
    override fun createDayFragment(calendar: Calendar, fortune: Boolean): Fragment = XingZuoYunShiFm().setCalendar(calendar)

    override fun getTargetClass(): Class<*> = XingZuoYunShiFm::class.java

    override fun isFragmentShown(fragment: Fragment): Boolean = fragment is XingZuoYunShiFm && fragment.isVisible

    /**
     * as? yields null for other fragment types, so they are left unchanged.
     */
    override fun bindCalendar(fragment: Fragment, calendar: Calendar) {
        (fragment as? XingZuoYunShiFm)?.setCalendar(calendar)
    }
}
