/*
 * Follows the two desktop notices from their triggers to their dialogs. A birthday note saved
 * through JishiDBUtils, with its alert time already passed, must yield exactly one notification
 * when ReminderScheduler.Receiver runs. Its content intent opens DesktopNotifyNotesDialog, whose
 * OK button starts RichengActivity with the note and then finishes. The weather test saves a city,
 * turns on the weather switches and refreshes from StandInServer. It then follows the notice into
 * DesktopNotifyWeatherDialog, whose temperature must match WeatherRepository's current weather for
 * the city.
 */
package com.velviria.almanac.base

import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.weather2.WeatherCityCache
import com.velviria.almanac.base.desktopnotify.DesktopNotifyNotesDialog
import com.velviria.almanac.base.desktopnotify.DesktopNotifyWeatherDialog
import com.velviria.almanac.module.db.jishi.JishiMap
import com.velviria.almanac.modelnterface.constant.CommonData
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.note.activity.RichengActivity
import com.velviria.almanac.note.util.JishiDBUtils
import com.velviria.almanac.util.res.AlmanacPrefs
import notification.NotificationUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reminder.ReminderScheduler
import server.StandInServer
import testsupport.waitFor
import weather.WeatherRepository

/** The desktop notices: a note's reminder and the weather card each show theirs when tapped. */
@RunWith(RobolectricTestRunner::class)
class DesktopNotifyTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so every read returns the notifications posted up to that moment.
     */
    private val notices get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aBirthdayReminderShowsItsNoticeWhichOpensTheNote() {
        // Times are in seconds: the birthday starts ten minutes from now and its alert time was
        // one minute ago.
        val now = System.currentTimeMillis() / 1000
        JishiDBUtils.getInstance(context).insert(JishiMap().apply {
            cId = "n1"; content = "母亲生日"; type = CommonData.YueLiEnum.NoteType.BIRTH.ordinal
            startTime = now + 600; alertTime = now - 60
        })
        // The receiver is called directly with an empty intent; single() then requires exactly one
        // notification.
        ReminderScheduler.Receiver().onReceive(context, android.content.Intent())
        val tap = shadowOf(notices.single().contentIntent).savedIntent
        assertEquals(DesktopNotifyNotesDialog::class.java.name, tap.component?.className)

        val notice = Robolectric.buildActivity(DesktopNotifyNotesDialog::class.java, tap).setup().get()
        // The notice shows the note's content followed by a greeting suffix.
        assertEquals("母亲生日，记得送上祝福", notice.findViewById<TextView>(R.id.alc_desktop_notes_time_tv_content).text.toString())
        notice.findViewById<TextView>(R.id.alc_desktop_ok_btn).performClick()
        val page = shadowOf(notice).nextStartedActivity
        assertEquals(RichengActivity::class.java.name, page.component?.className)
        assertEquals("母亲生日", (page.getSerializableExtra("ext_data_1") as JishiMap).content)
        assertTrue(page.getBooleanExtra("ext_data_4", false))
        // The OK button must also close the notice once RichengActivity is started.
        assertTrue(notice.isFinishing)
    }

    @Test
    fun theWeatherCardShowsItsNoticeWithTheCitysWeatherNow() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        WeatherCityCache.saveCity(context, CityInfo().apply { cityId = "101020100"; city = "上海" })
        WeatherRepository.setNotifyEnabled(context, true)
        NotificationUtils.setWeatherNotifyEnabled(context, true)
        AlmanacPrefs.putAlcBoolean(context, "enable_show_local_weth", true)
        WeatherRepository.refreshWeather(context)
        // waitFor polls until a notification has been posted, and single() then requires it to be
        // the only one.
        waitFor { notices.isNotEmpty() }
        val tap = shadowOf(notices.single().contentIntent).savedIntent

        val notice = Robolectric.buildActivity(DesktopNotifyWeatherDialog::class.java, tap).setup().get()
        assertEquals("上海", notice.findViewById<TextView>(R.id.alc_desktop_weather_title_tv).text.toString())
        val temp = { notice.findViewById<TextView>(R.id.alc_desktop_weather_temp_tv).text.toString() }
        // The temperature is polled until it is non-empty, then compared with
        // WeatherRepository.getCurrentWeather for 上海.
        waitFor { temp().isNotEmpty() }
        assertEquals(WeatherRepository.getCurrentWeather("上海")!!.now.temperature, temp())
    }
}
