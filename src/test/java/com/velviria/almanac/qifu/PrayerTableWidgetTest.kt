/*
 * Signs in and invites a god through GodIntroViewModel, so that the user's altar holds it. It then
 * registers a prayer-table widget whose config is that user god as JSON, and runs QiFuWidgetWorker
 * once for it. The views the worker draws are read back through the shadow AppWidgetManager. They
 * must show the new god's zero merit, its not-yet-prayed status and the widget's name.
 */
package com.velviria.almanac.qifu

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Looper
import android.util.Log
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.service.QiFuWidgetWorker
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.AlcWidgetHolder4x4
import kotlinx.coroutines.runBlocking
import locale.widget.WidgetHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor

/** The prayer-table widget (qfky_qft): its worker draws the widget's god as the prayer server lists the user's altar. */
@RunWith(RobolectricTestRunner::class)
class PrayerTableWidgetTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theWorkerDrawsTheWidgetsGodFromTheUsersAltar() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // The synchronous executor makes any work enqueued during the test run at once on the
        // calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setMinimumLoggingLevel(Log.DEBUG).setExecutor(SynchronousExecutor()).build()
        )
        val manager = signIn(context, "13800000732", "secret732")
        // Clearing the local user gods first means the only one found below is the god this test
        // invites.
        QifuDatabase.clearUserGods()
        var done = false
        GodIntroViewModel().inviteGod(context, God().apply { id = 46; name = "Guanyin" }) { done = true }
        waitFor { done }
        val god = QifuDatabase.queryUserGodByGodId(46)!!

        // The shadow manager creates a widget of the 4x4 holder type and returns the widget id
        // that the views are later read back from.
        val appWidgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(AlcWidgetHolder4x4::class.java, R.layout.alc_wdt_holder_4x4)
        val id = WidgetDbUtil.getInstance(context).saveWidget(WidgetBean().apply { type = "qfky_qft"; name = "祈福台"; config = GsonUtils.toJson(god) })
        // The widget id and the saved record's id are linked in both directions. These are the two
        // values handed to the worker as input.
        WidgetHelper.saveWidgetId(appWidgetId, id)
        WidgetHelper.addInstalledWidget(id, appWidgetId)
        val worker = TestListenableWorkerBuilder<QiFuWidgetWorker>(context)
            .setInputData(workDataOf("ID" to id, "WIDGET_ID" to appWidgetId)).build()
        // runBlocking runs the worker's doWork to completion on the test thread.
        runBlocking { worker.doWork() }

        // a god just invited, with no merit and not yet prayed to today
        val shown = { view: Int -> shadowOf(AppWidgetManager.getInstance(context)).getViewFor(appWidgetId).findViewById<TextView>(view)?.text?.toString() }
        // The drawn views may appear after doWork returns, so the merit text is waited for before
        // the other two texts are read.
        waitFor { shown(R.id.qifu_fude) == "福德值：0" }
        assertEquals("今日未祈福", shown(R.id.qifu_status))
        assertEquals("祈福台", shown(R.id.tvName))
        // The pause and the idle let pending main-thread work finish before the user is logged
        // out.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        manager.logout(context)
    }
}
