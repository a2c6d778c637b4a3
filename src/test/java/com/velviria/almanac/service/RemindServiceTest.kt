/*
 * Checks the daily almanac notice end to end under Robolectric. NotifySettingActivity's
 * RemindFragment writes switches, times, repeat days and festival kinds to AlmanacNotifier, and
 * RemindService reads them to decide whether to post notice 1001. Tests that open the screen idle
 * the main looper, then pick the fragment whose currentType matches the TYPE extra. Tests that
 * start the engine are followed by awaitReminderEngine.
 */
package com.velviria.almanac.service

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.main.R
import com.velviria.almanac.main.dailog.RemindRepeatModeDialog
import com.velviria.almanac.main.fragment.RemindFragment
import com.velviria.almanac.main.ui.NotifySettingActivity
import com.velviria.almanac.util.AlmanacNotifier
import oms.mmc.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitReminderEngine
import testsupport.tap
import java.util.Calendar

/** The notice settings switch a daily notice on and start the engine; the engine posts the day's almanac notice once. */
@RunWith(RobolectricTestRunner::class)
class RemindServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The engine's work (its check on the app's background thread, the day's fortune notice) ends in the test that started it. */
    @After
    fun engineDone() = awaitReminderEngine()

    @Test
    fun switchingTheAlmanacNoticeOnStartsTheEngine() {
        val screen = Robolectric.buildActivity(NotifySettingActivity::class.java, Intent().putExtra("TYPE", 0)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<RemindFragment>().first { it.currentType == 0 }
        val switch = fragment.requireView().findViewById<SwitchCompat>(R.id.swNotification)
        // With nothing stored, the switch starts off.
        assertFalse(switch.isChecked)

        switch.performClick()

        assertTrue(AlmanacNotifier.isNotifyAllowed(0))
        // The click stores the notice as allowed and starts RemindService, which is read from the
        // queue of started services.
        assertEquals(RemindService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }

    @Test
    fun aDueAlmanacNoticeCarriesTheDayAndIsPostedOncePerDay() {
        AlmanacNotifier.setNotifyEnabled(0, true)
        // due at 00:00, so it is due whenever the test runs
        AlmanacNotifier.setRemindTime(0, Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis)
        val notifications = app.getSystemService(NotificationManager::class.java)
        val manager = shadowOf(notifications)

        // get() returns the service instance after create and one start, so the same instance can
        // be started again below.
        val service = Robolectric.buildService(RemindService::class.java).create().startCommand(0, 1).get()
        val notice = manager.getNotification(1001)
        // The expected text is the cached almanac day's lunar date and weekday string, joined by a
        // space.
        val day = AlmanacHelper.getCachedAlmanacData(app, Calendar.getInstance())
        assertEquals(day.lunarDateStr + " " + day.weekCNStr, notice.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertTrue(AlmanacNotifier.isFestivalReminded(0))

        // The notice is cancelled first, so any notice found afterwards could only come from the
        // second start.
        notifications.cancel(1001)
        // A second start, with a null intent and start id 2, finds type 0 already reminded and
        // posts nothing.
        service.onStartCommand(null, 0, 2)
        assertEquals(null, manager.getNotification(1001))
    }

    @Test
    fun aNoticeRepeatedOnOtherWeekdaysIsNotPostedToday() {
        AlmanacNotifier.setNotifyEnabled(0, true)
        AlmanacNotifier.setRemindTime(0, Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so minus 1 gives 0..6; a Wednesday (4) becomes 3,
        // and the filter keeps the six other days.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
        // Mode 1 is the custom-days mode, which the repeat dialog test reads back with the custom
        // label.
        AlmanacNotifier.setRemindRepeat(0, 1)
        AlmanacNotifier.setWeekNotify(0, (0..6).filter { it != today })

        Robolectric.buildService(RemindService::class.java).create().startCommand(0, 1)

        assertEquals(null, shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1001))
        // A notice skipped because of the weekday is not marked reminded.
        assertFalse(AlmanacNotifier.isFestivalReminded(0))
    }

    @Test
    fun movingTheNoticeTimeLetsItFireAgainToday() {
        // The notice starts at 08:00, already reminded today.
        AlmanacNotifier.setRemindTime(0, Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0) }.timeInMillis)
        AlmanacNotifier.setFestivalReminded(0, true)
        val controller = Robolectric.buildActivity(NotifySettingActivity::class.java, Intent().putExtra("TYPE", 0)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<RemindFragment>().first { it.currentType == 0 }
        fragment.requireView().findViewById<WheelView>(R.id.wheelHour).currentItem = 9
        // Nothing is asserted until the screen has gone through pause, stop and destroy.
        controller.pause().stop().destroy()

        assertEquals(9, Calendar.getInstance().apply { timeInMillis = AlmanacNotifier.getRemindTime(0) }.get(Calendar.HOUR_OF_DAY))
        // Changing the time clears the reminded flag, so the notice can fire again today.
        assertFalse(AlmanacNotifier.isFestivalReminded(0))
    }

    /** The repeat dialog of the notice settings: custom days, with Sunday taken off, are kept on closing. */
    @Test
    fun customWeekdaysPickedInTheRepeatDialogAreKept() {
        AlmanacNotifier.setRemindRepeat(0, 0)
        // Starts from mode 0 with all seven days, 0 to 6.
        AlmanacNotifier.setWeekNotify(0, (0..6).toList())
        val screen = Robolectric.buildActivity(NotifySettingActivity::class.java, Intent().putExtra("TYPE", 0)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<RemindFragment>().first { it.currentType == 0 }
        val mode = fragment.requireView().findViewById<TextView>(R.id.tvRepeatMode)
        mode.tap()
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<RemindRepeatModeDialog>().single().viewBinding!!
        dialog.llCustom.tap()
        // Untaps the first weekday cell, which holds day 0; the stored list afterwards is 1..6.
        dialog.llWeek.getChildAt(0).tap()
        // Closing the dialog is what keeps the choice.
        dialog.ivClose.tap()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, AlmanacNotifier.getRemindRepeat(0))
        assertEquals((1..6).toList(), AlmanacNotifier.getWeekNotifyDays(0))
        assertEquals(screen.getString(R.string.app_remind_mode_custom), mode.text.toString())
    }

    /** The festival notices' kinds: one unticked is left out at once; one moved to the top in sort mode is kept first. */
    @Test
    fun festivalKindsUntickedAndSortedAreKept() {
        // The stored order of the seven kinds 0..6, and the five of them switched on.
        AlmanacNotifier.setFestivalsSort(listOf(5, 6, 2, 3, 4, 1, 0))
        AlmanacNotifier.setFestivalsNotify(listOf(5, 6, 2, 3, 4))
        val screen = Robolectric.buildActivity(NotifySettingActivity::class.java, Intent().putExtra("TYPE", 1)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = screen.supportFragmentManager.fragments.filterIsInstance<RemindFragment>().first { it.currentType == 1 }.requireView()
        val kinds = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvFestival)
        fun row(position: Int): View {
            // Measure and layout run on every call so that the holder at the position is bound;
            // otherwise findViewHolderForAdapterPosition can return null and !! fails.
            kinds.measure(0, 0); kinds.layout(0, 0, 1080, 3000)
            return kinds.findViewHolderForAdapterPosition(position)!!.itemView
        }

        // Row 0 holds kind 5, the first in the stored order. Unticking it leaves [6, 2, 3, 4],
        // still in sort order.
        row(0).tap() // the first and fifteenth days
        assertEquals(listOf(6, 2, 3, 4), AlmanacNotifier.getFestivalsNotifyTypes())

        // The first tvSort tap enters sort mode and the second leaves it; the order is read only
        // after that.
        page.findViewById<View>(R.id.tvSort).tap()
        row(2).findViewById<View>(R.id.ivSort).tap() // the traditional festivals to the top
        page.findViewById<View>(R.id.tvSort).tap()
        // Starting from [5, 6, 2, 3, 4, 1, 0], kind 2 is now first with 6 and 5 after it, while 3,
        // 4, 1 and 0 keep their places.
        assertEquals(listOf(2, 6, 5, 3, 4, 1, 0), AlmanacNotifier.getFestivalsSortOrder())
        // The switched-on kinds follow the new order, and 5 stays off.
        assertEquals(listOf(2, 6, 3, 4), AlmanacNotifier.getFestivalsNotifyTypes())
    }
}
