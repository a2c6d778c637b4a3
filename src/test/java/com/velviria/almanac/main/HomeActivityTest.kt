package com.velviria.almanac.main

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestWorkerBuilder
import com.velviria.almanac.util.NotificationWorker
import com.velviria.almanac.util.res.AlmanacPrefs
import locale.widget.WidgetHelper
import notification.NotificationUtils
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home shows its bottom bar; a tap on a tab or selectTab(key) selects that tab, and hiddenBottomBar hides the bar. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /** The homes a test opens are closed after it, so that their tabs' work and observers end with it. */
    private val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    @org.junit.After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }


    @Test
    fun theBottomBarSelectsTabs() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        val bar = home.findViewById<View>(R.id.bottomTab)
        assertEquals(View.VISIBLE, bar.visibility)
        val tab1 = home.findViewById<ImageView>(R.id.ivTab1)
        val tab2 = home.findViewById<ImageView>(R.id.ivTab2)
        assertTrue(tab1.isSelected)

        home.findViewById<View>(R.id.llTab2).performClick()
        assertTrue(tab2.isSelected)
        assertFalse(tab1.isSelected)

        home.selectTab("key_almanac_fragment")
        assertTrue(tab1.isSelected)

        home.hiddenBottomBar(true)
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun theHomeKeepsTheAlmanacCardUpToDate() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        AlmanacPrefs.setLocalNotifyEnabled(context, true)
        Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }
        // the periodic work is queued, its id kept under the notification work's fixed id, and its run posts the day's card
        val id = java.util.UUID.fromString(WidgetHelper.getWidgetWork(999999))
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfoById(id).get()!!.state)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
        TestWorkerBuilder<NotificationWorker>(context, Executors.newSingleThreadExecutor()).build().doWork()
        assertTrue(manager.activeNotifications.any { it.id == NotificationUtils.ID_DAY })
    }
}
