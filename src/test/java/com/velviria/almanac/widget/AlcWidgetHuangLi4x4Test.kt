package com.velviria.almanac.widget

import android.app.Activity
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
import service.AlmanacService
import service.ServiceLocator
import java.util.Calendar

/** The almanac day widget, placed on the home screen, shows today's lunar date from the calendar engine. */
@RunWith(RobolectricTestRunner::class)
class AlcWidgetHuangLi4x4Test {

    @Test
    fun placedWidgetShowsTodaysLunarDate() {
        // The almanac module, whose screens the widget's taps open, is not in this build.
        ServiceLocator.getInstance().register(AlmanacService::class.java, object : AlmanacService {
            override fun init(context: android.content.Context?) {}
            override fun getJieqiActivityClass() = Activity::class.java
            override fun getFestivalActivityClass() = Activity::class.java
            override fun getLunarDayActivityClass() = Activity::class.java
            override fun getHuangliActivityClass() = Activity::class.java
            override fun getRemindEntryActivityClass() = Activity::class.java
            override fun getYiJiActivityClass() = Activity::class.java
            override fun getZeJiActivityClass() = Activity::class.java
            override fun showTodayPreview(context: android.content.Context?) {}
            override fun showHolidayPreview(context: android.content.Context?, festivalType: Int, data: com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData) {}
            override fun showQifuPreview(context: android.content.Context?) {}
            override fun openMain(context: android.content.Context) {}
            override fun openZeRiTools(context: android.content.Context) {}
            override fun openFoFestival(context: android.content.Context, type: Int) {}
            override fun openDreamDetail(context: android.content.Context, id: String?) {}
            override fun openDreamMore(context: android.content.Context) {}
            override fun openGarraTixDetail(context: android.content.Context, productId: String?) {}
            override fun openGarraTixList(context: android.content.Context) {}
            override fun openLuckPicture(context: android.content.Context, id: String) {}
            override fun openTodayPicture(context: android.content.Context) {}
        })
        val manager = shadowOf(AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext()))
        val id = manager.createWidget(AlcWidgetHuangLi4x4::class.java, R.layout.alc_wdt_huangli_4x4)

        val lunar = LunarUtil.solarToLunar(Calendar.getInstance())
        val shown = manager.getViewFor(id).findViewById<TextView>(R.id.alc_widget_calendar_lunar).text.toString()
        assertEquals(true, shown.startsWith("农历" + Lunar.getLunarMonthString(lunar.lunarMonth)))
        assertEquals(true, shown.endsWith(" " + Lunar.getLunarDayString(lunar.lunarDay)))
    }
}
