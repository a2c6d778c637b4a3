/*
 * Checks that placing a 2x2 calendar widget through Robolectric's AppWidgetManager shadow gets it
 * filled, by its WorkManager drawing work, with today's day of month and year-month text. Before
 * each test, setUp installs a test WorkManager whose executor is a SynchronousExecutor, so work
 * queued while the widget is created runs on the queuing thread. awaitDrawn then polls the state
 * of that unique work before the test reads the drawn views, so the order is: initialise
 * WorkManager, create the widget, wait, then assert.
 */
package com.velviria.almanac.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The day widgets that a worker draws: placed on the home screen, their worker fills them with today. */
@RunWith(RobolectricTestRunner::class)
class DayWidgetWorkerTest {

    /**
     * Application context shared by the WorkManager setup, the polling and the widget manager
     * lookup.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Must run before createWidget, because placing the widget queues its drawing work on this
        // instance; the DEBUG log level only makes WorkManager's own logging verbose.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setMinimumLoggingLevel(Log.DEBUG).setExecutor(SynchronousExecutor()).build()
        )
    }

    /** Waits for the widget's drawing work, queued under the widget table's id (-1: not saved). */
    private fun awaitDrawn() {
        // The unique work name is a fixed prefix plus the saved widget id, so a different id would
        // poll a queue that never fills.
        val name = "WIDGET_UPDATE_WORKER_TAG_-1"
        // Polls at most 200 times with 25 ms sleeps, roughly five seconds, before giving up with
        // an AssertionError.
        repeat(200) {
            if (WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().all { it.state == WorkInfo.State.SUCCEEDED }) return
            Thread.sleep(25)
        }
        throw AssertionError("the widget's worker did not finish")
    }

    @Test
    fun placedCalendarWidgetShowsToday() {
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        val id = manager.createWidget(AlcWidgetCalendar2x2::class.java, R.layout.alc_layout_calendar_2x2)
        awaitDrawn()

        val today = Calendar.getInstance()
        val view = manager.getViewFor(id)
        // DAY_OF_MONTH is unpadded, so the 5th is expected as "5", not "05".
        assertEquals(today.get(Calendar.DAY_OF_MONTH).toString(), view.findViewById<TextView>(R.id.alc_wdt_day_text).text.toString())
        // Calendar.MONTH is zero-based, hence the + 1: a MONTH of 2 (March) is expected as "…年3月".
        assertEquals("${today.get(Calendar.YEAR)}年${today.get(Calendar.MONTH) + 1}月",
            view.findViewById<TextView>(R.id.alc_wdt_date_text).text.toString())
    }
}
