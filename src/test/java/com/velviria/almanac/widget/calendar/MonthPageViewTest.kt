package com.velviria.almanac.widget.calendar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.R
import com.velviria.almanac.base.algorithmic.modul.CalendarDay
import com.velviria.almanac.base.bean.DateImageBean
import com.velviria.almanac.base.bean.DateJumpAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.TimeZone

/** The calendar's month grid: its days, a tapped cell, and a day's picture with its date on it. */
@RunWith(RobolectricTestRunner::class)
class MonthPageViewTest {

    @Test
    fun tappedCellGivesItsDayAndPictureDayShowsItsDate() {
        val view = MonthPageView(ApplicationProvider.getApplicationContext())
        // 2024-02-10 12:00 in GMT+8, in seconds: the Spring Festival, a Saturday.
        val picture = DateImageBean(time = "1707537600", background_img = "file:///none.png")
        view.setMonthData(2024, Calendar.FEBRUARY, 10, listOf(picture))
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(Canvas(Bitmap.createBitmap(700, view.measuredHeight, Bitmap.Config.ARGB_8888)))

        var tapped: CalendarDay? = null
        view.setOnCellClickListener { day, _ -> tapped = day }
        // Row 1, column 6: the grid starts on Sunday 28 January, so this is 10 February.
        val cell = 700 / 7
        val now = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 6.5f * cell, 1.5f * cell, 0))
        val day = tapped!!
        assertEquals(listOf(2024, 10, 0), listOf(day.solarYear, day.solarDay, day.relativeMonth))
        assertEquals(listOf("正月", "初一"), listOf(day.lunarMonthStr, day.lunarDayStr))

        val overlay = view.getChildAt(1)
        val date = overlay.findViewById<TextView>(R.id.tvDay)
        assertEquals("10", date.text.toString())
        assertEquals(view.resources.getColor(R.color.alc_hl_color_red), date.currentTextColor)
    }

    @Test
    fun aLaterMonthsPictureDayLeadsWhereItsOwnListSays() {
        // picture days are matched in GMT+8, the app's home zone (months no other test draws)
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"))
        try {
            val view = MonthPageView(ApplicationProvider.getApplicationContext())
            // June first, with a picture day of its own (12 June 2031, noon)
            view.setMonthData(2031, Calendar.JUNE, 1, listOf(DateImageBean(time = "1939003200", background_img = "file:///none.png")))
            // then July, whose picture on 10 July leads somewhere
            val festival = DateJumpAction().apply { action = "1"; actioncontent = "summer" }
            view.setMonthData(2031, Calendar.JULY, 10,
                listOf(DateImageBean(time = "1941422400", background_img = "file:///none.png", jump_data = festival)))
            view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)

            var tapped: CalendarDay? = null
            var action: DateJumpAction? = null
            view.setOnCellClickListener { day, jump -> tapped = day; action = jump }
            // the grid starts on Sunday 29 June: row 1, column 4 is Thursday 10 July
            val cell = 700 / 7
            val now = SystemClock.uptimeMillis()
            view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 4.5f * cell, 1.5f * cell, 0))
            assertEquals(10, tapped!!.solarDay)
            assertSame(festival, action)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
