/*
 * Binds one LunarDayBinder.Item in Buddhist mode (FoMode) into a laid-out RecyclerView and reads
 * the card's festival line, its Buddhist year and the visibility of its Buddhist block. The
 * binder's two lambdas return an empty string and null, so only the day data and the mode decide
 * what the card shows.
 */
package almanac.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.perpetualcalendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The calendar's day card in Buddhist mode shows the day's fasting rules, the festival of the day and the Buddhist year. */
@RunWith(RobolectricTestRunner::class)
class LunarDayBinderTest {

    @Test
    fun buddhistModeShowsFastingAndEra() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // 2024-03-28: the 19th of the second lunar month, before the Buddha's birthday (4/8).
        val day = AlmanacHelper.getAlmanacData(activity, Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 28) })
        val adapter = BaseMultiTypeAdapter(listOf(LunarDayBinder.Item(day, CalendarMode.FoMode))).apply {
            register(LunarDayBinder.Item::class.java, LunarDayBinder({ "" }, { null }))
        }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val card = list.getChildAt(0)
        // On this day the festival line joins the fasting rule, 观音斋, and the festival, Guanyin's
        // birthday, with one space.
        assertEquals("观音斋 观世音菩萨圣诞", card.findViewById<TextView>(R.id.tvFestival).text.toString())
        // The Buddhist year shown, 2567, is 543 more than the solar year 2024.
        assertEquals("2567年", card.findViewById<TextView>(R.id.tvFoDaoYear).text.toString())
        // The Buddhist block is visible in this mode.
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.blockFoDao).visibility)
    }
}
