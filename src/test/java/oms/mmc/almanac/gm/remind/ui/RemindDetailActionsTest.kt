/*
 * Opens RemindDetailActivity with one RemindBean in the "Data" extra and taps each action on it:
 * share the card, add the reminder to the calendar, and pin the card as a widget. The calendar
 * test gives the content resolver a fake calendars cursor and reads back the rows inserted. The
 * widget test lets AppWidgetManager accept pin requests, then deletes the widget rows it found so
 * they don't stay in the widget store.
 */
package oms.mmc.almanac.gm.remind.ui

import android.Manifest
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.dao.WidgetDbUtil
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.RemindBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowToast
import testsupport.tap

/** A reminder's detail page: its card shared as a picture, the reminder added to the phone's calendar, the card pinned as a widget. */
@RunWith(RobolectricTestRunner::class)
class RemindDetailActionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The values are checked later: id 7001 in the widget's config, remindTime as the event start,
     * and advancedBy 10 as the alert's minutes.
     */
    private val remind = RemindBean().apply { id = 7001; title = "交房租"; remindTime = 1_900_000_000_000L; advancedBy = 10 }

    /**
     * Builds a new page from an explicit intent on every call, so no test shares a page.
     */
    private fun openDetail() = Robolectric.buildActivity(RemindDetailActivity::class.java,
        Intent(app, RemindDetailActivity::class.java).putExtra("Data", remind)).setup().get()

    @Test
    fun theShareButtonSharesTheCardAsAPicture() {
        testsupport.forgetFileProviderFolders()
        val detail = openDetail()
        detail.findViewById<View>(R.id.tvShare).tap()

        // The share goes through a chooser, and the send intent sits in its EXTRA_INTENT.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        // The picture is shared as a content URI from the app's file provider authority, with a
        // PNG type.
        assertEquals("oms.mmc.almanac.gm.provider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun theCalendarButtonAddsTheReminderToThePhonesCalendar() {
        // Both permissions are granted first, so the page does not ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        // the phone has one calendar, id 3
        shadowOf(app.contentResolver).setCursor(Uri.parse("content://com.android.calendar/calendars"), object : BaseCursor() {
            // The fake cursor has one row, finds every column at index 0 and returns 3 for every
            // int, so any calendar id it reads is 3; close does nothing.
            override fun getCount() = 1
            override fun moveToFirst() = true
            override fun getColumnIndex(columnName: String?) = 0
            override fun getInt(columnIndex: Int) = 3
            override fun close() {}
        })
        val detail = openDetail()
        detail.findViewById<View>(R.id.tvAddCalendar).tap()

        // insertStatements holds every insert made through the resolver; single() fails if the
        // event or the alert is inserted twice or not at all.
        val inserts = shadowOf(app.contentResolver).insertStatements
        val event = inserts.single { it.uri.toString() == "content://com.android.calendar/events" }.contentValues
        assertEquals("交房租", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals(remind.remindTime, event.getAsLong(CalendarContract.Events.DTSTART))
        assertEquals(3, event.getAsInteger(CalendarContract.Events.CALENDAR_ID))
        val alert = inserts.single { it.uri.toString() == "content://com.android.calendar/reminders" }.contentValues
        // The alert's minutes equal the reminder's advancedBy of 10.
        assertEquals(10, alert.getAsInteger(CalendarContract.Reminders.MINUTES))
        assertEquals("已添加到日曆", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theWidgetButtonPinsTheCardAndKeepsItsWidget() {
        // Pinning must be reported as supported, or the page cannot ask for a widget.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        val detail = openDetail()
        // the launcher pins the widget and answers the page's callback
        detail.findViewById<View>(R.id.tvAddWidget).tap()
        // Idling runs the pin callback the shadow posts, which shows the toast and stores the
        // widget.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("已安装至桌面", ShadowToast.getTextOfLatestToast())
        // The widget is found by size 1, type tx_s_2x2 and a config holding the reminder's id
        // 7001; exactly one must exist.
        val widgets = WidgetDbUtil.getInstance(app).findBySize(1).filter { it.type == "tx_s_2x2" && it.config!!.contains("7001") }
        assertEquals(1, widgets.size)
        // Deleting the found rows leaves the widget store as it was before this test.
        widgets.forEach { WidgetDbUtil.getInstance(app).deleteById(it.id) }
    }
}
