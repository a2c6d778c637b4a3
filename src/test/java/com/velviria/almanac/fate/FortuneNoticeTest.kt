/*
 * Checks what the fate module's navigator from ServiceLocator gives the notices, and where a
 * module target leads. The first test saves the sample record and expects an empty reading, then
 * saves Lin's record, decodes the day's and the week's readings as YunShiNotify, and posts the
 * day's reading through AlmanacNotifier to read back notification 1005. The second routes the
 * "fate" module with bazi_main to the hub activity and builds it from the started intent. Every
 * controller opened goes into screens and is torn down after the test.
 */
package com.velviria.almanac.fate

import account.RecordModelCache
import android.app.Activity
import app.func.ZeroArgFunction
import app.nav.ModuleRouter
import com.velviria.almanac.fate.activity.BaziYunShiMainActivty
import com.velviria.almanac.fate.fragment.BaziYunShiFragment
import android.app.NotificationManager
import android.content.Context
import com.google.gson.Gson
import com.velviria.almanac.base.bean.YunShiNotify
import com.velviria.almanac.util.AlmanacNotifier
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import service.ServiceLocator

/**
 * The fate module's service gives the day's and the week's reading of the current record for the notices (the sample
 * record gets none), and opens the fortune pages that module targets name.
 */
@RunWith(RobolectricTestRunner::class)
class FortuneNoticeTest {
    /** The hub a test opens is closed after it: left open, it reloads on later tests' records and lays out their frames. */
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @org.junit.After
    fun closeTheScreens() = screens.forEach { it.pause().stop().destroy() }

    @Test
    fun theDaysNoticeCarriesTheRecordsReading() {
        // Readings come from the server StandInServer starts, so its base URL is set before the
        // navigator is asked.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val fate = ServiceLocator.get().fateVipNavigator()!!
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord())
        // runBlocking waits for the suspending call; the sample record yields an empty string
        // rather than JSON.
        assertEquals("", runBlocking { fate.getTodayYunShi() })

        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply {
            id = "8"
            name = "Lin"
            birthday = "19900315063000"
        })
        val day = Gson().fromJson(runBlocking { fate.getTodayYunShi() }, YunShiNotify::class.java)
        val week = Gson().fromJson(runBlocking { fate.getWeekYunShi() }, YunShiNotify::class.java)
        // The day's score lies in 1..100, while the week's reading carries -1 as its score and a
        // description beginning with 本週.
        assertTrue(day.score in 1..100)
        assertEquals(-1, week.score)
        assertTrue(week.desc.startsWith("本週"))

        val context = RuntimeEnvironment.getApplication()
        AlmanacNotifier.notifyYunshi(context, day)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reads the notice posted under id 1005 through the notification manager's shadow.
        val notice = shadowOf(manager).getNotification(1005)
        // The title joins score and tag, e.g. score 82 and tag 吉 give 今日运势82分：吉; the text is the
        // description unchanged.
        assertEquals("今日运势${day.score}分：${day.tag}", shadowOf(notice).contentTitle.toString())
        assertEquals(day.desc, shadowOf(notice).contentText.toString())
    }

    @Test
    fun aModuleTargetOpensTheFortuneHub() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().also { screens += it }.get()
        // The module name "fate" and the JSON {"data":"bazi_main"} select the target; the started
        // intent is then taken from the launching activity's shadow.
        ModuleRouter.openModuleByName(activity, "fate", """{"data":"bazi_main"}""", false, ZeroArgFunction { })
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BaziYunShiMainActivty::class.java.name, started.component!!.className)

        // the hub screen holds the fortune tab's fragment
        val hub = Robolectric.buildActivity(BaziYunShiMainActivty::class.java, started).setup().also { screens += it }.get()
        // The hub is built from the very intent the router started, so it sees the extras the
        // router set.
        assertTrue(hub.supportFragmentManager.fragments.any { it is BaziYunShiFragment })
    }
}
