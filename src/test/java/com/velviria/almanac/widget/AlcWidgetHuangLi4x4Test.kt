package com.velviria.almanac.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** The almanac day widget, placed on the home screen, shows today's lunar date from the calendar engine. */
@RunWith(RobolectricTestRunner::class)
class AlcWidgetHuangLi4x4Test {
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun placedWidgetShowsTodaysLunarDate() {
        // the widget draws the day, and the test reads it, at 12:xx local time (a zone picked for the hour now), far from midnight
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        TimeZone.setDefault(SimpleTimeZone(((12 - utcHour + 36) % 24 - 12) * 3_600_000, "noon"))
        // the widgets keep the day they first drew for the process (moved on by the daily update broadcast only);
        // an earlier test of this JVM may have drawn one the day before, so the test starts as a new process does
        AlcWidgetHuangLi4x4::class.java.getDeclaredField("sCalendar").apply { isAccessible = true }.set(null, null)
        val manager = shadowOf(AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext()))
        val id = manager.createWidget(AlcWidgetHuangLi4x4::class.java, R.layout.alc_wdt_huangli_4x4)

        val lunar = LunarUtil.solarToLunar(Calendar.getInstance())
        val shown = manager.getViewFor(id).findViewById<TextView>(R.id.alc_widget_calendar_lunar).text.toString()
        assertEquals(true, shown.startsWith("农历" + Lunar.getLunarMonthString(lunar.lunarMonth)))
        assertEquals(true, shown.endsWith(" " + Lunar.getLunarDayString(lunar.lunarDay)))
    }

    @Test
    fun yiJiLinkOfARedrawnWidgetOpensTheDayOfTheRedraw() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = AppWidgetManager.getInstance(context)
        val id = shadowOf(manager).createWidget(AlcWidgetHuangLi4x4::class.java, R.layout.alc_wdt_huangli_4x4)
        Thread.sleep(20)
        val redrawn = System.currentTimeMillis()
        // a later update draws the placed widget again
        AlcWidgetHuangLi4x4().onUpdate(context, manager, intArrayOf(id))

        // the link under the yi/ji explanation opens the day of the latest drawing
        val yiji = Intent(context, ServiceLocator.getInstance().getAlmanacService().getYiJiActivityClass())
        val link = PendingIntent.getActivity(context, id, yiji, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE)
        assertTrue(shadowOf(link).savedIntent.getLongExtra("DATE", 0) >= redrawn)
    }
}
