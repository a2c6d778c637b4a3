/*
 * Posts the app's local notifications through NotificationUtils and reads them back by id from the
 * system NotificationManager. The day card follows the calendar push setting in AlmanacPrefs, and
 * its title ends with today's lunar date; the month card names this month's two solar terms.
 */
package notification

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.util.res.AlmanacPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NotificationUtilsTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Returns the notification posted with this id, or null if there is none.
     */
    private fun card(id: Int) = manager.activeNotifications.firstOrNull { it.id == id }?.notification

    @Test
    fun dayCardFollowsTheCalendarPushSetting() {
        // The setting has not been switched on in this test, and starting the notifications posts
        // no day card.
        NotificationUtils.startNotify(context)
        assertNull(card(NotificationUtils.ID_DAY))

        AlmanacPrefs.setLocalNotifyEnabled(context, true)
        NotificationUtils.showNotifications(context)
        // Once the setting is on, the day card's title ends with 农历 followed by AlmanacHelper's
        // lunar month and day for now.
        val data = AlmanacHelper.getAlmanacData(context, Calendar.getInstance())
        val title = card(NotificationUtils.ID_DAY)!!.extras.getString(NotificationCompat.EXTRA_TITLE)!!
        assertTrue(title, title.endsWith("农历" + data.lunarMonthStr + data.lunarDayStr))

        AlmanacPrefs.setLocalNotifyEnabled(context, false)
        // With the setting switched off, checkNotifications removes the card.
        NotificationUtils.checkNotifications(context)
        assertNull(card(NotificationUtils.ID_DAY))
    }

    @Test
    fun monthCardNamesThisMonthsTwoSolarTerms() {
        AlmanacPrefs.setLocalMonthEnabled(context, true)
        NotificationUtils.startMonthNotify(context)
        val text = card(NotificationUtils.ID_MONTH)!!.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString()
        // These are the twenty-four terms in calendar order, starting from January's first, two
        // per month.
        val terms = listOf("小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至")
        // Calendar.MONTH is zero-based, so it indexes the list directly: June is 5, giving terms
        // 10 and 11, 芒种 and 夏至, each followed by "6月".
        val month = Calendar.getInstance().get(Calendar.MONTH)
        // the two terms of a month fall in that month: "小寒 1月5日 · 大寒 1月20日"
        assertEquals(listOf("${terms[month * 2]} ${month + 1}月", "${terms[month * 2 + 1]} ${month + 1}月"),
            text.split(" · ").map { it.substringBefore('月') + "月" })
    }
}
