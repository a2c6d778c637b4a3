/*
 * Checks the Bazi home-screen widget from both ends, using a widget row saved through WidgetDbUtil
 * and linked by WidgetHelper to an app widget id that Robolectric creates. One test runs
 * WidgetUpdateWorker directly for that row and reads back the unique work it queues. The other
 * opens the settings page the fate navigator names and saves a new title. setUp points the app at
 * a freshly started StandInServer through the app.server.url system property and installs a test
 * WorkManager with a synchronous executor, so work queued during a test can be inspected in the
 * same test.
 */
package com.velviria.almanac.fate

import account.RecordModelCache
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.WidgetUpdateWorker
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.fate.work.BaZiWidgetWorker
import com.velviria.almanac.util.res.GsonUtils
import fate.navigation.FateVipNavigator
import locale.widget.WidgetHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import service.ServiceLocator
import java.util.concurrent.Executors
import com.velviria.almanac.widget.AlcWidgetHolder4x2
import testsupport.waitFor

/** The Bazi home-screen widget: the day's fortune of a saved birth record, refreshed by its worker and set up on its settings page. */
@RunWith(RobolectricTestRunner::class)
class BaziWidgetTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /** A Bazi widget saved in the widget table for Lin's record and placed on [appWidgetId]. */
    private fun saveWidget(appWidgetId: Int): Int {
        // The birthday string is year, month, day, hour, minute, second: 1990-03-15 06:30:00,
        // which the settings page later shows beginning 1990年03月15日06时.
        val record = RecordModelCache.createSampleRecord().apply { id = "7"; name = "Lin"; birthday = "19900315063000" }
        // The record is stored as JSON in the bean's config; type "ys_bzpp" is the same sign the
        // worker input and the settings intent carry.
        val bean = WidgetBean().apply { name = "Lin"; type = "ys_bzpp"; size = 2; config = GsonUtils.toJson(record) }
        // saveWidget returns the row id, which later keys both the lookup by findById and the
        // unique work name.
        val id = WidgetDbUtil.getInstance(context).saveWidget(bean)
        // The row is entered both among WidgetHelper's saved ids and among its installed widgets,
        // as for a widget placed on the home screen.
        WidgetHelper.saveWidgetId(appWidgetId, id)
        WidgetHelper.addInstalledWidget(id, appWidgetId)
        return id
    }

    @Test
    fun periodicRefreshQueuesTheWidgetsWorker() {
        val appWidgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(AlcWidgetHolder4x2::class.java, R.layout.fate_widget_bazi_layout)
        val id = saveWidget(appWidgetId)

        // the widget table's refresh finds the widget's module by its sign, and that module queues the widget's worker
        TestWorkerBuilder<WidgetUpdateWorker>(context, Executors.newSingleThreadExecutor(), workDataOf("ID" to id, "TYPE" to "ys_bzpp"))
            .build().doWork()
        // The unique work name is WIDGET_UPDATE_WORKER_TAG_ followed by the row id, e.g.
        // WIDGET_UPDATE_WORKER_TAG_3 for row 3; single() fails if no work item, or more than one,
        // was queued under it.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("WIDGET_UPDATE_WORKER_TAG_$id").get()
        assertTrue(work.single().tags.contains(BaZiWidgetWorker::class.java.name))
    }

    @Test
    fun settingsPageShowsTheRecordAndSavesTheName() {
        val appWidgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(AlcWidgetHolder4x2::class.java, R.layout.fate_widget_bazi_layout)
        val id = saveWidget(appWidgetId)
        // the fate module names the widget's settings page; the widget's tap opens it for the placed copy
        val page = ServiceLocator.getInstance().getService(FateVipNavigator::class.java)!!.getTargetClass()
        // WIDGET_ID carries the placed app widget id, not the row id, together with the widget
        // type.
        val intent = Intent(context, page).putExtra("WIDGET_ID", appWidgetId).putExtra("TYPE", "ys_bzpp")
        // The navigator's target class is cast to an Activity class so Robolectric can build it.
        val activity = Robolectric.buildActivity(page as Class<Activity>, intent).setup().get()

        val score = activity.findViewById<TextView>(R.id.tv_total_score)
        // The total score is filled only once the page's reading arrives, so the test waits until
        // the text parses as an integer.
        waitFor { score.text.toString().toIntOrNull() != null }
        assertEquals("Lin", activity.findViewById<TextView>(R.id.tv_user_name).text.toString())
        // startsWith ignores whatever the page shows after the hour.
        assertTrue(activity.findViewById<TextView>(R.id.tv_birthday).text.startsWith("1990年03月15日06时"))

        activity.findViewById<TextView>(R.id.tv_name).text = "Lin today"
        // Waits past the same 300 ms click guard the other tests sleep past, so the save click is
        // not ignored.
        Thread.sleep(310)
        activity.findViewById<TextView>(R.id.btn_save).performClick()
        // Saving replaces the row's title but keeps the record stored in its config, whose name is
        // still Lin.
        assertEquals("Lin today", WidgetDbUtil.getInstance(context).findById(id)!!.name)
        assertEquals("Lin", WidgetDbUtil.getInstance(context).findById(id)!!.baZiConfig!!.name)
    }
}
