/*
 * Writes reminder events into the Android calendar provider and builds week-day labels. addEvent
 * first resolves a calendar id through getOrCreateCalendarId. That reads the first calendar row
 * and, if there is none, inserts a calendar as a sync adapter and reads again. addEvent then
 * inserts the event and uses the new event id to insert one alert reminder. Each step returns
 * quietly on a null context, a missing calendar or a failed insert. Provider queries and inserts
 * need calendar permissions, and the provider throws SecurityException without them.
 */
package app.remind

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import com.velviria.almanac.base.R
import remind2.RemindPrefs
import java.util.TimeZone

object CalendarHelper {

    /**
     * 添加日历提醒
     * RepeatType   0(每天)、1(每周)、2(每月)、3(每年)
     */
    fun addEvent(context: Context?, title: String?, description: String?, beginTime: Long, endTime: Long, mins: Int, isLoop: Boolean, repeatType: Int) {

        if (context == null) return

        // A negative id means no calendar could be found or created, so no event is written.
        val calId = getOrCreateCalendarId(context)

        if (calId < 0) return

        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calId) // 插入账户的id
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            // Begin and end are epoch milliseconds. The event time zone is the device default at
            // the moment of the call.
            put(CalendarContract.Events.DTSTART, beginTime)
            put(CalendarContract.Events.DTEND, endTime)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            // repeatType is passed through buildRecurrenceRule; a value outside 0..3 stores an
            // empty RRULE string.
            if (isLoop) {
                //设置重复提醒
                put(CalendarContract.Events.RRULE, buildRecurrenceRule(repeatType))
            }
        }

        // The id parsed from the returned row URI links the reminder to this event. A null URI
        // returns before any reminder is written.
        val eventId = context.contentResolver.insert(Uri.parse("content://com.android.calendar/events"), values)?.let {
            ContentUris.parseId(it)
        } ?: return

        //事件提醒的设定
        val reminders = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.MINUTES, mins)// 提前多长就提醒
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        //插入提醒和事件相关联
        context.contentResolver.insert(Uri.parse("content://com.android.calendar/reminders"), reminders)
    }

    /**
     * Each rule repeats once per period and stops after 10 occurrences, e.g. 1 gives
     * FREQ=WEEKLY;INTERVAL=1;COUNT=10, which is ten weekly events.
     */
    private fun buildRecurrenceRule(repeatType: Int): String {
        return buildString {
            when (repeatType) {
                0 -> {
                    append("FREQ=DAILY;INTERVAL=1;COUNT=10")
                }
                1 -> {
                    append("FREQ=WEEKLY;INTERVAL=1;COUNT=10")
                }
                2 -> {
                    append("FREQ=MONTHLY;INTERVAL=1;COUNT=10")
                }
                3 -> {
                    append("FREQ=YEARLY;INTERVAL=1;COUNT=10")
                }
            }
        }
    }

    private fun queryCalendarId(context: Context): Int {
        val calendarUri = Uri.parse("content://com.android.calendar/calendars")
        val calendarCursor = context.contentResolver.query(calendarUri, null, null, null, null)
        var id = -1
        // use closes the cursor. Only the first row is read, so the id is whichever calendar the
        // provider lists first, not necessarily the one insertCalendar made.
        calendarCursor?.use {
            if (it.count > 0) {
                it.moveToFirst()
                id = it.getInt(it.getColumnIndex(CalendarContract.Calendars._ID))
            }
        }
        return id
    }

    private fun insertCalendar(context: Context): Long {
        val timeZone = TimeZone.getDefault()
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, "shunli")
            put(CalendarContract.Calendars.ACCOUNT_NAME, "shunli")
            put(CalendarContract.Calendars.ACCOUNT_TYPE, "oms.mmc.fortunetelling.gmpay.almanac2")
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "顺历")
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_COLOR, Color.RED)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, "shunli")
            put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        }

        // The CALLER_IS_SYNCADAPTER flag with account name and type lets this insert create a
        // calendar. These account values match ACCOUNT_NAME and ACCOUNT_TYPE in values.
        val calendarUri = Uri.parse("content://com.android.calendar/calendars").buildUpon().let {
            it.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "shunli").appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                "oms.mmc.fortunetelling.gmpay.almanac2"
            )
        }.build()

        // Returns -1 when the provider gives back no URI, which getOrCreateCalendarId treats as
        // failure.
        val retUri = context.contentResolver.insert(calendarUri, values) ?: return -1

        return ContentUris.parseId(retUri)
    }

    fun getOrCreateCalendarId(context: Context): Int {
        var calId = queryCalendarId(context)
        if (calId < 0) {
            val retUri = insertCalendar(context)
            // After a successful insert the id is read back by query, not taken from
            // insertCalendar's Long result.
            if (retUri >= 0) {
                calId = queryCalendarId(context)
            } else {
                calId = -1
            }
        }
        return calId
    }

    fun getWeekNames(context: Context): List<String> {
        // weekFirst is taken as 1-based, so 1 starts at index 0 of the resource array. E.g. 2
        // yields the names at indices 1 through 6 and then 0.
        val weekFirst = RemindPrefs.getWeekFirst()
        val weekNames: Array<String> = context.resources.getStringArray(R.array.alc_week_short)
        val weeks = Array(7) { "" }
        weeks[0] = "日"
        weeks[1] = "一"
        weeks[2] = "二"
        weeks[3] = "三"
        weeks[4] = "四"
        weeks[5] = "五"
        weeks[6] = "六"
        var nextWeekFirst = weekFirst - 1

        // Each slot takes the next name and the index wraps at 7, so the resource array must hold
        // at least 7 names.
        weeks.forEachIndexed { index, _ ->
            weeks[index] = weekNames[nextWeekFirst]
            nextWeekFirst++
            nextWeekFirst %= 7
        }
        return weeks.asList()
    }
}
