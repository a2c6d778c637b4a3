package elrevan

import account.RecordModelCache
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.talvavan.elrevan.lib.system.work.ElreVanWidgetWorker
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.WidgetUpdateWorker
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.AlcWidgetHolder4x2
import locale.widget.WidgetHelper
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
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
import testsupport.waitFor

/** The Ziwei home-screen widget (ys_zwds): the day's luck of a saved birth record, on the widget and on its settings page. */
@RunWith(RobolectricTestRunner::class)
class ZiweiWidgetTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /** A Ziwei widget saved in the widget table for Lin's record and placed on [appWidgetId]. */
    private fun saveWidget(appWidgetId: Int): Int {
        val record = RecordModelCache.createSampleRecord().apply { id = "7"; name = "Lin"; birthday = "19840202003000" }
        val bean = WidgetBean().apply { name = "Lin"; type = "ys_zwds"; size = 2; config = GsonUtils.toJson(record) }
        val id = WidgetDbUtil.getInstance(context).saveWidget(bean)
        WidgetHelper.saveWidgetId(appWidgetId, id)
        WidgetHelper.addInstalledWidget(id, appWidgetId)
        return id
    }

    @Test
    fun periodicRefreshRedrawsThePlacedWidget() {
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        val appWidgetId = manager.createWidget(AlcWidgetHolder4x2::class.java, R.layout.elrevan_widget_layout)
        val id = saveWidget(appWidgetId)

        // the widget table's refresh finds the Ziwei module by the widget's sign, and the module queues the widget's worker
        TestWorkerBuilder<WidgetUpdateWorker>(context, Executors.newSingleThreadExecutor(), workDataOf("ID" to id, "TYPE" to "ys_zwds"))
            .build().doWork()
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("WIDGET_UPDATE_WORKER_TAG_$id").get()
        assertTrue(work.single().tags.contains(ElreVanWidgetWorker::class.java.name))
        // the worker draws the record's day on the placed copy (and nothing of it is left running after the test)
        waitFor { manager.getViewFor(appWidgetId)?.findViewById<TextView>(R.id.tv_progress_4)?.text?.endsWith("%") == true }
        assertEquals("Lin", manager.getViewFor(appWidgetId).findViewById<TextView>(R.id.tvName).text.toString())
    }

    @Test
    fun settingsPageAndWidgetShowTheDaysLuckAndSaveTheName() {
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        val appWidgetId = manager.createWidget(AlcWidgetHolder4x2::class.java, R.layout.elrevan_widget_layout)
        val id = saveWidget(appWidgetId)
        // the widget centre opens the page the Ziwei module names for the placed copy; the page starts the copy's worker
        val page = ServiceLocator.getInstance().ysZwds.getWidgetActivity()
        val intent = Intent(context, page).putExtra("WIDGET_ID", appWidgetId).putExtra("TYPE", "ys_zwds")
        val activity = Robolectric.buildActivity(page as Class<Activity>, intent).setup().get()

        val love = activity.findViewById<TextView>(R.id.tv_progress_0)
        waitFor { love.text.endsWith("%") }
        assertEquals("Lin", activity.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.tv_birthday).text.startsWith("1984年02月02日00时"))
        // the omen tag follows the value's band
        val value = love.text.removeSuffix("%").toString().toInt()
        val band = when (value) { in 80..100 -> 4; in 60..79 -> 3; in 40..59 -> 2; in 20..39 -> 1; else -> 0 }
        val omens = listOf(R.string.elrevan_plug_day_xingxiang_0, R.string.elrevan_plug_day_xingxiang_1, R.string.elrevan_plug_day_xingxiang_2,
            R.string.elrevan_plug_day_xingxiang_3, R.string.elrevan_plug_day_xingxiang_4)
        assertEquals(activity.getString(omens[band]), activity.findViewById<TextView>(R.id.tv_ji_0).text.toString())

        // the worker draws the same day on the placed widget
        var widget: View? = null
        waitFor { widget = manager.getViewFor(appWidgetId); widget?.findViewById<TextView>(R.id.tv_progress_0)?.text?.endsWith("%") == true }
        assertEquals(love.text.toString(), widget!!.findViewById<TextView>(R.id.tv_progress_0).text.toString())
        assertEquals("Lin", widget!!.findViewById<TextView>(R.id.tvName).text.toString())

        activity.findViewById<TextView>(R.id.tv_name).text = "Lin today"
        Thread.sleep(310)
        activity.findViewById<TextView>(R.id.btn_save).performClick()
        assertEquals("Lin today", WidgetDbUtil.getInstance(context).findById(id)!!.name)
        assertEquals("Lin", WidgetDbUtil.getInstance(context).findById(id)!!.baZiConfig!!.name)
    }
}
