/*
 * Places a zodiac widget on the 4x2 holder and checks two paths for it. The periodic
 * WidgetUpdateWorker queues a ShengXiaoWidgetWorker for the widget. Its settings page shows a
 * day's score and saves a new name. placeWidget creates a Robolectric app widget id, saves a
 * WidgetBean of type ys_sxyc01 with a JSON config, links the two ids in WidgetHelper, and returns
 * the database id with the app widget id. setUp points the server URL at the StandInServer and
 * gives WorkManager a SynchronousExecutor, so enqueued work is handled at once on the calling
 * thread.
 */
package com.velviria.almanac.shengxiao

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
import com.velviria.almanac.shengxiao.work.ShengXiaoWidgetWorker
import com.velviria.almanac.widget.AlcWidgetHolder4x2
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
import service.ServiceLocator
import java.util.concurrent.Executors

/** The zodiac home-screen widget (ys_sxyc) on the 4x2 placeholder: redrawn by its worker, set up on its settings page. */
@RunWith(RobolectricTestRunner::class)
class ZodiacWidgetTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    private fun placeWidget(): Pair<Int, Int> {
        // createWidget binds the holder provider and layout in Robolectric's AppWidgetManager and
        // returns the new app widget id.
        val appWidgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(AlcWidgetHolder4x2::class.java, R.layout.alc_wdt_holder_4x2)
        val id = WidgetDbUtil.getInstance(context).saveWidget(WidgetBean().apply {
            // The config carries animalIndex 0 and bgColor -1000, the values the save test later
            // expects to be kept.
            name = "Rat"; type = "ys_sxyc01"; size = 2; config = """{"animalIndex":0,"textColor":-1,"bgColor":-1000}"""
        })
        // Both links are stored: saveWidgetId maps the app widget id to the database id, and
        // addInstalledWidget records the pair as installed.
        WidgetHelper.saveWidgetId(appWidgetId, id)
        WidgetHelper.addInstalledWidget(id, appWidgetId)
        return id to appWidgetId
    }

    @Test
    fun periodicRefreshQueuesTheZodiacWorker() {
        val (id, _) = placeWidget()
        // the widget table's refresh finds the zodiac module by the widget's sign, and the module queues its worker
        TestWorkerBuilder<WidgetUpdateWorker>(context, Executors.newSingleThreadExecutor(), workDataOf("ID" to id, "TYPE" to "ys_sxyc01"))
            .build().doWork()
        // The unique work name is WIDGET_UPDATE_WORKER_TAG_ followed by the database id. Exactly
        // one request must exist, and it must carry the zodiac worker's class name, which
        // WorkManager adds as a tag.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("WIDGET_UPDATE_WORKER_TAG_$id").get()
        assertTrue(work.single().tags.contains(ShengXiaoWidgetWorker::class.java.name))
    }

    @Test
    fun settingsPageShowsTheDaysFortuneAndSavesTheName() {
        val (id, appWidgetId) = placeWidget()
        // the zodiac module names its widget's settings page, as the widget centre opens it
        val page = ServiceLocator.getInstance().ysSxyc.getWidgetActivity()
        // The page receives the app widget id, not the database id, under WIDGET_ID.
        val intent = Intent(context, page).putExtra("WIDGET_ID", appWidgetId).putExtra("TYPE", "ys_sxyc01")
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(page as Class<Activity>, intent).setup().get()

        val score = activity.findViewById<TextView>(R.id.tvProgress)
        // The score comes from the server, so the looper is idled up to 400 times with 25 ms
        // sleeps, about ten seconds in all, until tvProgress holds an integer.
        for (i in 0 until 400) {
            ShadowLooper.idleMainLooper()
            if (score.text.toString().toIntOrNull() != null) break
            Thread.sleep(25)
        }
        assertTrue(score.text.toString().toInt() in 0..100)

        activity.findViewById<TextView>(R.id.tvName).text = "My rat"
        // Waits past the 300 ms repeat-click guard before pressing save.
        Thread.sleep(310)
        activity.findViewById<TextView>(R.id.btnSave).performClick()
        // The saved row must have the new name, while its animal index and background colour stay
        // as placeWidget wrote them.
        val saved = WidgetDbUtil.getInstance(context).findById(id)!!
        assertEquals("My rat", saved.name)
        assertEquals(0, saved.shengXiaoWidgetConfig!!.animalIndex)
        assertEquals(-1000, saved.shengXiaoWidgetConfig!!.bgColor)
    }
}
