package com.velviria.almanac.settings

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.settings.activity.ModeSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import service.ServiceLocator
import testsupport.waitFor

/** The settings the app opens ("setting" module): the style picker stores the calendar style picked. */
@RunWith(RobolectricTestRunner::class)
class ModeSettingActivityTest {

    /** Opens the settings as the app does and returns the calendar styles' list (row 2), or another row's list. */
    private fun calendarStyles(row: Int = 2): RecyclerView {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        KvStore.initMmkv(app)
        ServiceLocator.get().almanacConfig()!!.openSetting(app, "theme")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ModeSettingActivity::class.java.name, started.component!!.className)

        val activity = Robolectric.buildActivity(ModeSettingActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the theme tab's list: app theme, almanac styles, calendar styles
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 6000)
        val styles = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<RecyclerView>(R.id.rv_list)
        styles.measure(0, 0)
        styles.layout(0, 0, 3000, 600)
        return styles
    }

    @Test
    fun openSettingShowsTheStylesAndAPickedCalendarStyleIsKept() {
        // the second calendar style is the weather calendar; its button puts it to use
        val weather = calendarStyles().findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("天气", weather.findViewById<TextView>(R.id.tv_name).text.toString())
        Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
        weather.findViewById<TextView>(R.id.btn_button).performClick()
        assertEquals(CalendarMode.WeatherMode.cacheValue, KvStore.getString("CALENDAR_MODE"))
    }

    @Test
    fun aVipStyleStaysLockedForOthers() {
        // the lucky-day calendar is a VIP style: a user without VIP sees unlock, and its button keeps the style
        val luckDay = calendarStyles().findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("吉日", luckDay.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(View.VISIBLE, luckDay.findViewById<View>(R.id.btn_unlock).visibility)
        Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
        luckDay.findViewById<TextView>(R.id.btn_button).performClick()
        assertEquals(CalendarMode.TraditionalMode, com.velviria.almanac.calendar.fromCacheValueOrDefault(KvStore.getString("CALENDAR_MODE")))
    }

    @Test
    fun aPickedAlmanacStyleIsKept() {
        // the almanac styles' row: the second style is the classic page, free to all
        val classic = calendarStyles(1).findViewHolderForAdapterPosition(1)!!.itemView
        Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
        classic.findViewById<TextView>(R.id.btn_button).performClick()
        assertEquals(AlmanacMode.ClassicMode.cacheValue, KvStore.getString("ALMANAC_MODE"))
    }

    @Test
    fun theServersThemesAreOfferedBesideTheDefault() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // the theme row: the default theme, then the server's themes with their category's label
        val content = calendarStyles(0).rootView.findViewById<RecyclerView>(R.id.rv_content)
        // the row is bound again (a new holder) when the themes come
        fun themes() = content.run { measure(0, 0); layout(0, 0, 1080, 6000); findViewHolderForAdapterPosition(0)!!.itemView }
            .findViewById<RecyclerView>(R.id.rv_list).apply { measure(0, 0); layout(0, 0, 3000, 600) }
        waitFor { themes().adapter!!.itemCount == 4 }
        val themes = themes()
        val vip = themes.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("墨金", vip.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("VIP", vip.findViewById<TextView>(R.id.tv_label).text.toString())
        val hot = themes.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("朱砂", hot.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("热门", hot.findViewById<TextView>(R.id.tv_label).text.toString())
    }
}
