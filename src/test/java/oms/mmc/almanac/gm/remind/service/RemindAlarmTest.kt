/*
 * Puts two reminders under the current minute's key in RemindPrefs and runs AlarmService once. It
 * checks that only the reminder with remindWay "1" opens RemindDialogActivity, that no second
 * activity starts, and that the minute's list is left empty.
 */
package oms.mmc.almanac.gm.remind.service

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.expansion.formatCalendarDate
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.ui.RemindDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remind2.RemindPrefs
import java.util.Calendar

/** The alarm service shows the reminders due this minute and clears them. */
@RunWith(RobolectricTestRunner::class)
class RemindAlarmTest {

    @Test
    fun dueDialogReminderOpensItsPage() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // Near the end of a minute the test sleeps 4 s, so the key built below and the service's
        // read fall in the same minute; at second 58 it resumes at second 2 of the next minute.
        if (Calendar.getInstance()[Calendar.SECOND] >= 57) Thread.sleep(4000)
        val now = Calendar.getInstance()
        // The key is accurate to the minute, the same key the service is expected to read for
        // "this minute".
        val key = now.formatCalendarDate("yyyyMMddHHmm")
        val due = RemindBean().apply { title = "吃药"; remindWay = "1"; remindTime = now.timeInMillis }
        val later = RemindBean().apply { title = "开会"; remindWay = "0"; remindTime = now.timeInMillis }
        RemindPrefs.appendRemindList(key, arrayListOf(due, later))

        // One start command, with flags 0 and start id 1, makes the service read and handle the
        // minute's list once.
        Robolectric.buildService(AlarmService::class.java).create().startCommand(0, 1)

        val started = shadowOf(app).nextStartedActivity
        assertEquals(RemindDialogActivity::class.java.name, started.component?.className)
        // The "Data" extra holds only the reminder with remindWay "1"; the one with "0" is left
        // out of the dialog.
        assertEquals(listOf("吃药"), (started.getSerializableExtra("Data") as ArrayList<*>).map { (it as RemindBean).title })
        assertTrue(shadowOf(app).nextStartedActivity == null)
        assertTrue(RemindPrefs.getRemindList(key).isEmpty())
    }
}
