/*
 * Drives the reminder engine and the remind screens under Robolectric and checks what other
 * modules get from them. It checks notices posted under fixed ids, the activity each notice opens,
 * the activities started for the altar check, and a placed widget's redrawn title. Most engine
 * tests follow the same steps: seed one module's data, move the default zone so that the local
 * hour is 15, start RemindService once, and read the posted notice through the shadowed
 * NotificationManager. After each test, the two @After methods put the zone back and wait for the
 * engine's work to end.
 */
package com.velviria.almanac.service

import account.RecordModelCache
import android.appwidget.AppWidgetManager
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.velviria.almanac.base.bean.RemindWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.AlcWidgetHolder4x2
import locale.widget.WidgetHelper
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestListenableWorkerBuilder
import app.util3.KvStore
import com.google.gson.Gson
import com.velviria.almanac.almanac.activity.SpecialDayActivity
import com.velviria.almanac.base.bean.YunShiNotify
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.main.FloatGuideActivity
import com.velviria.almanac.main.ui.GongFengRemindActivity
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.cangbaoge.activity.CbgChoiceActivity
import com.velviria.cangbaoge.model.bean.ShengPin
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo
import galmerio.MDMainActivity
import kotlinx.coroutines.runBlocking
import oc.ShengPinDbHelper
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.dialog.EditRemindDialog
import oms.mmc.almanac.gm.remind.ui.RemindHostActivity
import oms.mmc.fu.FyLingFuActivity
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.mylingfu.MyLingFuActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import provider.LingFuProvider
import server.StandInServer
import service.ServiceLocator
import testsupport.awaitReminderEngine
import testsupport.waitFor
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** What the reminder engine and the remind screens ask of other modules: the lamps', treasures' and charms' notices, the day's fortune, the special days' page, the altar check, the float-window guide, the widgets' redraw after a save. */
@RunWith(RobolectricTestRunner::class)
class NoticeServicesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The zone in force when the test object was built, which restoreZone puts back after
     * runEngineInTheAfternoon has replaced it.
     */
    private val zone = TimeZone.getDefault()
    private val notices get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * One day in seconds. The lamp and treasure end times are epoch seconds, so they add multiples
     * of this to currentTimeMillis divided by 1000.
     */
    private val day = 86_400L

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** The engine's work (its check on the app's background thread, the day's fortune notice) ends in the test that started it. */
    @After
    fun engineDone() = awaitReminderEngine()

    /** Starts the engine at 15:xx local time (a zone picked for the hour now), when the noon and afternoon checks are due. */
    private fun runEngineInTheAfternoon() {
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // The offset in hours is (15 - utcHour + 36) % 24 - 12, which always falls in -12..11; the
        // +36 keeps the dividend positive for every utcHour. For utcHour 3 it is 48 % 24 - 12 =
        // -12, and 3 - 12 wraps to 15. For utcHour 20 it is 31 % 24 - 12 = -5, and 20 - 5 = 15.
        // Minutes are left as they are, hence 15:xx.
        TimeZone.setDefault(SimpleTimeZone(((15 - utcHour + 36) % 24 - 12) * 3_600_000, "afternoon"))
        // One start command, with flags 0 and start id 1, runs the engine's checks in the new
        // zone.
        Robolectric.buildService(RemindService::class.java).create().startCommand(0, 1)
    }

    /**
     * Names the activity class that a notice's content intent leads to, read from the intent
     * Robolectric saved in the PendingIntent.
     */
    private fun opens(notice: Notification): String {
        val intent = shadowOf(notice.contentIntent).savedIntent
        // When the saved intent wraps another under the realIntent extra, the wrapped one is the
        // target. The !! fails the test if the chosen intent has no component.
        return (intent.getParcelableExtra<Intent>("realIntent") ?: intent).component!!.className
    }

    @Test
    fun theUsersLampNearItsEndIsNoticedAfterNoon() {
        // the user's lamps as the prayer module keeps them (QiFuRouteService.openHome)
        KvStore.putValue("key_my_lamp", """[{"lamp_name":"光明燈","end_time":"${System.currentTimeMillis() / 1000 + 3 * day + 3600}"}]""")
        // Three days and an hour of the lamp are left, and the expected text carries the count 3.
        runEngineInTheAfternoon()

        val notice = notices.getNotification(1012)
        assertEquals("光明燈即将到期", shadowOf(notice).contentTitle.toString())
        assertEquals("还可添油3次，记得添油", shadowOf(notice).contentText.toString())
        assertEquals(MDMainActivity::class.java.name, opens(notice))
    }

    @Test
    fun aTreasureNearItsEndIsNoticedAfterOne() {
        // The treasure needs a goods row, which gives goods_id 5 its name, and a user row that
        // points at it by goods_id.
        val db = ShengPinDbHelper.getInstance(app)
        db.saveGoods(listOf(ShengPinBaseInfo().apply { goods_id = 5; goods_name = "貔貅" }))
        // expire_time is epoch seconds held as an Int, set to seven days and an hour ahead; the
        // text reports this as 7 days.
        db.saveUserShengPin(ShengPin().apply { user_goods_id = 1; goods_id = 5; expire_time = (System.currentTimeMillis() / 1000 + 7 * day + 3600).toInt() })
        runEngineInTheAfternoon()

        val notice = notices.getNotification(1010)
        assertEquals("貔貅即将到期", shadowOf(notice).contentTitle.toString())
        assertEquals("还有7天到期，记得续供", shadowOf(notice).contentText.toString())
        assertEquals(CbgChoiceActivity::class.java.name, opens(notice))
    }

    @Test
    fun aCharmNearItsEndIsNoticedAfterHalfPastTwelve() {
        // in force 15 days after buying: bought 12 days ago, three are left
        LingFuProvider.from(app).add(LingFu(FyLingFuActivity.TYPE, 0, "fu-1", "招財符").apply {
            // LingFu.DAY is subtracted from currentTimeMillis, so the purchase time is in
            // milliseconds.
            setQingfu(System.currentTimeMillis() - 12 * LingFu.DAY + 3_600_000L)
        })
        runEngineInTheAfternoon()

        val notice = notices.getNotification(1009)
        assertEquals("招財符即将到期", shadowOf(notice).contentTitle.toString())
        assertEquals(MyLingFuActivity::class.java.name, opens(notice))
    }

    @Test
    fun theDaysFortuneNoticeCarriesTheRecordsReading() {
        // app.server.url is pointed at a freshly started StandInServer before the record is saved
        // and the engine runs.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply { id = "8"; name = "Lin"; birthday = "19900315063000" })
        runEngineInTheAfternoon()

        // The fortune notice can be posted after the start command returns, so the test polls for
        // id 1005 instead of reading it at once.
        waitFor { notices.getNotification(1005) != null }
        // The expected title comes from a fresh blocking call to the YunShi service, parsed by
        // Gson into YunShiNotify, so the test holds no score or tag of its own.
        val reading = Gson().fromJson(runBlocking { ServiceLocator.get().getYunShiService().getTodayYunShi() }, YunShiNotify::class.java)
        assertEquals("今日运势${reading.score}分：${reading.tag}", shadowOf(notices.getNotification(1005)).contentTitle.toString())
    }

    @Test
    fun theSpecialDaysNoticeOpensTheSpecialDaysPage() {
        // what the engine posts at 21:00 for the next day: the first of the lunar year is a fasting day
        AlmanacNotifier.notifySpecialDay(app, Calendar.getInstance().apply { set(2026, Calendar.FEBRUARY, 17) })
        // Posted directly through AlmanacNotifier rather than by the engine; only the page the
        // notice opens is checked.
        assertEquals(SpecialDayActivity::class.java.name, opens(notices.getNotification(1003)))
    }

    @Test
    fun theOfferingAlarmWaitsForAnAltar() {
        AlmanacNotifier.setAlarmEnabled(2, true)
        // Alarm type 2 is on and set to 00:00 today, so it is due whenever the test runs.
        AlmanacNotifier.setRemindTime(2, Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis)
        val worker = TestListenableWorkerBuilder<RemindWork>(app).build()
        // The altar starts empty; the same worker then runs before and after a god is saved.
        QifuDatabase.clearUserGods()

        worker.doWork()
        Robolectric.buildService(RemindService::class.java).create().startCommand(0, 1)
        // nextStartedActivity takes the oldest queued start, so null means neither the worker nor
        // the service started one.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(AlmanacNotifier.hasAlarm(2))

        // a god invited to the user's altar
        QifuDatabase.saveUserGod(UserGod().apply { id = 1L; godid = 46 })
        worker.doWork()
        assertEquals(GongFengRemindActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // hasAlarm(2) is set back to false so that the service run below meets the flag as the
        // worker did.
        AlmanacNotifier.setHasAlarm(2, false)
        Robolectric.buildService(RemindService::class.java).create().startCommand(0, 1)
        assertEquals(GongFengRemindActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The remind host's edit sheet for a new reminder of the day tab. */
    private fun openTheEditSheet(): Pair<RemindHostActivity, EditRemindDialog> {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val host = Robolectric.buildActivity(RemindHostActivity::class.java, Intent().putExtra("INDEX", 0)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicks on the add button are ignored within 300 ms of the last one, so the test waits
        // longer than that first.
        Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
        host.findViewById<android.view.View>(R.id.ivAdd).performClick()
        // The sheet can only be used once its fragment exists and its viewBinding is set, and
        // polling covers the gap after the click.
        waitFor { host.supportFragmentManager.fragments.any { it is EditRemindDialog && it.viewBinding != null } }
        // Waits out the 300 ms again, so that the caller's first click on the sheet is not
        // dropped.
        Thread.sleep(310)
        return host to host.supportFragmentManager.fragments.filterIsInstance<EditRemindDialog>().first()
    }

    @Test
    fun aReminderSavedOnTheHostRedrawsThePlacedRemindWidget() {
        // With a SynchronousExecutor, WorkManager runs enqueued work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val appWidgetId = widgets.createWidget(AlcWidgetHolder4x2::class.java, R.layout.remind_layout_widget_s4)
        // Stores the widget's row, configured with RemindWidgetConfig(0), and returns the row id
        // that is paired below with the system widget id.
        val id = WidgetDbUtil.getInstance(app).saveWidget(WidgetBean().apply {
            type = "tx_s4_4x2"; size = 2; name = "提醒"; config = GsonUtils.toJson(RemindWidgetConfig(0))
        })
        WidgetHelper.saveWidgetId(appWidgetId, id)
        WidgetHelper.addInstalledWidget(id, appWidgetId)

        val sheet = openTheEditSheet().second
        sheet.viewBinding!!.etTitle.setText("喝水")
        sheet.viewBinding!!.tvSave.performClick()
        // Reads tvTitle1 from the widget's current view on each call; the result is null when
        // there is no such view or no text.
        val title = { widgets.getViewFor(appWidgetId).findViewById<TextView>(R.id.tvTitle1)?.text?.toString() }
        waitFor { title() == "喝水" }
        assertEquals("喝水", title())
    }

    @Test
    fun theEditorsFloatLinkOpensTheSettingAndItsGuide() {
        val (host, sheet) = openTheEditSheet()
        // Drains every start queued while the host and sheet opened, so that only the click's
        // starts are read below.
        while (shadowOf(host).nextStartedActivity != null) Unit
        sheet.viewBinding!!.tvRemindFloat.performClick()
        // generateSequence stops at the first null, so this collects every queued start, each
        // named by its component class or, lacking one, by its action.
        val started = generateSequence { shadowOf(host).nextStartedActivity }.map { it.component?.className ?: it.action }.toSet()
        // A set, so both starts must happen, in either order.
        assertEquals(setOf(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, FloatGuideActivity::class.java.name), started)
    }
}
