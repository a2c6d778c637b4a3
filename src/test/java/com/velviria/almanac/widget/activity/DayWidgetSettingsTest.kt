package com.velviria.almanac.widget.activity

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.velviria.almanac.base.bean.CalendarConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.AlcWidgetCalendar2x2
import com.velviria.almanac.widget.AlcWidgetWeather4x2
import com.velviria.almanac.widget.R
import locale.widget.WidgetHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import java.util.Calendar

/** The settings page of a placed day widget: it saves the widget's look, and the widget's next update draws with it. */
@RunWith(RobolectricTestRunner::class)
class DayWidgetSettingsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    private fun awaitDrawn(id: Int) {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("WIDGET_UPDATE_WORKER_TAG_$id").get()
            if (work.isNotEmpty() && work.all { it.state == WorkInfo.State.SUCCEEDED }) return
            Thread.sleep(25)
        }
        throw AssertionError("the widget's worker did not finish")
    }

    @Test
    fun calendarPageSavesTheLookThatTheWidgetDrawsWith() {
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        val appWidgetId = manager.createWidget(AlcWidgetCalendar2x2::class.java, R.layout.alc_layout_calendar_2x2)
        // placed earlier from the gallery: a row of the widget table tied to the placed copy, with the default look (no colour chosen)
        val id = WidgetDbUtil.getInstance(context).saveWidget(WidgetBean().apply {
            name = "每日日历"; type = "rl_mrrl_s"; size = 1; config = GsonUtils.toJson(CalendarConfig(100))
        })
        WidgetHelper.saveWidgetId(appWidgetId, id)
        WidgetHelper.addInstalledWidget(id, appWidgetId)

        val intent = Intent(context, Calendar2x2ConfigActivity::class.java).putExtra("WIDGET_ID", appWidgetId).putExtra("TYPE", "rl_mrrl_s")
        val activity = Robolectric.buildActivity(Calendar2x2ConfigActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("每日日历", activity.findViewById<EditText>(R.id.tv_name).text.toString())
        activity.findViewById<SeekBar>(R.id.sb_alpha).progress = 40
        activity.findViewById<EditText>(R.id.tv_name).setText("My day")
        Thread.sleep(310)
        activity.findViewById<TextView>(R.id.btn_save).performClick()

        val saved = WidgetDbUtil.getInstance(context).findById(id)!!
        assertEquals("My day", saved.name)
        assertEquals(40, saved.calendarConfig!!.alpha)

        // the system's update of the placed copy draws it with the saved look (the default day colour, where the bare layout has another)
        AlcWidgetCalendar2x2().onUpdate(context, AppWidgetManager.getInstance(context), intArrayOf(appWidgetId))
        awaitDrawn(id)
        val view = manager.getViewFor(appWidgetId)
        assertEquals(Color.parseColor("#35373F"), view.findViewById<TextView>(R.id.alc_wdt_day_text).currentTextColor)
    }

    @Test
    fun monthPageOfAWidgetWithoutASavedLookPreviewsTheDefaultColours() {
        // a copy placed straight from the launcher: no row in the widget table, so no saved look
        val intent = Intent(context, Calendar4x4ConfigActivity::class.java).putExtra("WIDGET_ID", 4321).putExtra("TYPE", "rl_yl_l")
        val activity = Robolectric.buildActivity(Calendar4x4ConfigActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(Color.WHITE, activity.findViewById<TextView>(R.id.alc_widget_calendar_date).currentTextColor)
    }

    @Test
    fun placedWeatherWidgetShowsTodaysAlmanac() {
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        // a copy placed straight from the launcher: not saved in the widget table, drawn with the default look
        val appWidgetId = manager.createWidget(AlcWidgetWeather4x2::class.java, R.layout.alc_layout_weather_4x2)
        awaitDrawn(-1)

        val view = manager.getViewFor(appWidgetId)
        val today = Calendar.getInstance()
        assertEquals(today.get(Calendar.DAY_OF_MONTH).toString(), view.findViewById<TextView>(R.id.alc_widget_weth_date_day).text.toString())
        assertEquals("${today.get(Calendar.YEAR)}年${today.get(Calendar.MONTH) + 1}月", view.findViewById<TextView>(R.id.alc_widget_weth_date_text).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.alc_widget_weth_lunar_text).text.startsWith("农历"))
    }
}
