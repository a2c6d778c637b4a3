package oms.mmc.almanac.gm.remind.ui

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.expansion.formatCalendarDate
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindListAdapter
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.dialog.EditRemindDialog
import oms.mmc.almanac.gm.remind.fragment.RemindTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remind2.RemindPrefs
import server.StandInServer
import java.util.Calendar

/** Reminders: added on the host's edit sheet, kept on the server and the device, listed on the day tab; snoozed from the alert. */
@RunWith(RobolectricTestRunner::class)
class RemindHostTest {

    @Before
    fun pointHostsAtStandIn() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    private fun untilIdle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun reminderSavedOnTheEditSheetIsStoredAndListedOnTheDayTab() {
        val host = Robolectric.buildActivity(RemindHostActivity::class.java, Intent().putExtra("INDEX", 0)).setup().get()
        val tab = { host.supportFragmentManager.fragments.filterIsInstance<RemindTabFragment>().firstOrNull() }
        untilIdle { tab()?.view != null }

        host.findViewById<android.view.View>(R.id.ivAdd).performClick()
        untilIdle { host.supportFragmentManager.fragments.any { it is EditRemindDialog && it.viewBinding != null } }
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<EditRemindDialog>().first()
        sheet.viewBinding!!.etTitle.setText("喝水")
        sheet.viewBinding!!.tvSave.performClick()

        untilIdle { RemindDb.getInstance().remindDao().queryAll().any { it.title == "喝水" } }
        val saved = RemindDb.getInstance().remindDao().queryAll().single { it.title == "喝水" }
        assertTrue("the server's id is kept", saved.id > 0)
        assertEquals(0, saved.remindType)

        val list = tab()!!.requireView().findViewById<RecyclerView>(R.id.rvList)
        untilIdle { (list.adapter as RemindListAdapter).itemCount > 0 }
        assertEquals("喝水", (list.adapter as RemindListAdapter).getItem(0).title)
    }

    @Test
    fun snoozingAnAlertRemindsAgainFiveMinutesLater() {
        val due = RemindBean().apply { id = 7; title = "吃藥"; remindWay = "2"; remindTime = System.currentTimeMillis() }
        val alert = Robolectric.buildActivity(
            RemindAlertActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), RemindAlertActivity::class.java).putExtra("Data", arrayListOf(due))
        ).setup().get()

        alert.findViewById<TextView>(R.id.tvLater).performClick()

        val later = Calendar.getInstance().apply { add(Calendar.MINUTE, 5) }.formatCalendarDate("yyyyMMddHHmm")
        assertEquals(listOf("吃藥"), RemindPrefs.getRemindList(later).map { it.title })
        assertTrue(alert.isFinishing)
    }
}
