package com.velviria.almanac.main.ui

import android.app.Application
import app.nav.ModuleNavigator
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.main.R
import com.velviria.almanac.service.RemindService
import com.velviria.almanac.util.AlmanacNotifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitReminderEngine
import java.util.Calendar

/** A due almanac alarm opens its alarm page through the app service (MainRouteServiceImpl), which shows today. */
@RunWith(RobolectricTestRunner::class)
class RemindAlarmPageTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The engine's work (its check on the app's background thread, the day's fortune notice) ends in the test that started it. */
    @After
    fun engineDone() = awaitReminderEngine()

    @Test
    fun aDueAlmanacAlarmOpensTheAlarmPageOfToday() {
        AlmanacNotifier.setAlarmEnabled(0, true)
        // due at 00:00, so it is due whenever the test runs
        AlmanacNotifier.setRemindTime(0, Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis)

        Robolectric.buildService(RemindService::class.java).create().startCommand(0, 1)

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(HuangLiRemindActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(HuangLiRemindActivity::class.java, opened).setup().get()
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        assertEquals(today, page.findViewById<TextView>(R.id.tvDay).text.toString())
        // each good hour reads as its stem and branch, e.g. 甲子
        val goodHours = page.findViewById<TextView>(R.id.tvJiShi).text.lines().filter { it.isNotBlank() }
        assertTrue(goodHours.isNotEmpty() && goodHours.all { it.length == 2 })
    }

    /** The solar-term alarm page saves its picture to the phone's album. */
    @Test
    fun theSolarTermAlarmPageSavesItsPicture() {
        val page = Robolectric.buildActivity(JieQiRemindActivity::class.java).setup().get()
        page.findViewById<android.view.View>(R.id.tvSave).performClick()
        assertEquals("已保存至手機相冊", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRemindSettingTargetOpensTheNoticeSettingsOfItsType() {
        ModuleNavigator.openModule(app, "remind_setting", "{\"data\":\"2\"}")

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(NotifySettingActivity::class.java.name, opened.component?.className)
        assertEquals(2, opened.getIntExtra("TYPE", -1))
    }
}
