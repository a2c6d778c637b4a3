package com.velviria.almanac.widget

import android.appwidget.AppWidgetManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The almanac day widget, placed on the home screen, shows today's lunar date from the calendar engine. */
@RunWith(RobolectricTestRunner::class)
class AlcWidgetHuangLi4x4Test {

    @Test
    fun placedWidgetShowsTodaysLunarDate() {
        val manager = shadowOf(AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext()))
        val id = manager.createWidget(AlcWidgetHuangLi4x4::class.java, R.layout.alc_wdt_huangli_4x4)

        val lunar = LunarUtil.solarToLunar(Calendar.getInstance())
        val shown = manager.getViewFor(id).findViewById<TextView>(R.id.alc_widget_calendar_lunar).text.toString()
        assertEquals(true, shown.startsWith("农历" + Lunar.getLunarMonthString(lunar.lunarMonth)))
        assertEquals(true, shown.endsWith(" " + Lunar.getLunarDayString(lunar.lunarDay)))
    }
}
