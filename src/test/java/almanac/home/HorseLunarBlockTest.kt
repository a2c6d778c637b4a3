/*
 * Builds AlmanacHelper's data for a day, wraps it in HorseLunarData and binds it with
 * HorseLunarBlock inside a laid-out RecyclerView, then reads the card's text views. The first test
 * checks the dates and gan-zhi for 10 February 2024 against fixed strings. The second gives the
 * card an ad block with no ads and checks that the advert image is hidden.
 */
package almanac.home

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.perpetualcalendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The horse-mode day card shows the engine's day: solar and lunar dates, the gan-zhi line and the day's yi/ji. */
@RunWith(RobolectricTestRunner::class)
class HorseLunarBlockTest {

    @Test
    fun dayCardShowsTheEnginesDay() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Only the date is set; without clear(), the time of day stays the current one. February
        // is month 1, because Calendar months are zero-based.
        val day = AlmanacHelper.getAlmanacData(activity, Calendar.getInstance().apply { set(2024, Calendar.FEBRUARY, 10) })
        val adapter = BaseMultiTypeAdapter(listOf(HorseLunarBlock.HorseLunarData(day))).apply {
            register(HorseLunarBlock.HorseLunarData::class.java, HorseLunarBlock())
        }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val card = list.getChildAt(0)
        fun text(id: Int) = card.findViewById<TextView>(id).text.toString()
        // Only the text before the first tab is the solar date; whatever follows the tab is not
        // checked.
        assertEquals("2024年2月10日", text(R.id.tvDate).substringBefore('\t'))
        // Chinese New Year 2024: the first day of the first month (a 29-day month) of 甲辰.
        assertEquals("甲辰年 正月小 初一", text(R.id.tvLunarDate))
        assertEquals("甲辰年 丙寅月 甲辰日", text(R.id.tvTime))
        // The engine's yi list is separated by #, and the card shows it with two spaces in place
        // of each #.
        assertEquals(day.yidata.replace("#", "  "), text(R.id.tvYi))
    }

    @Test
    fun anAdBlockWithNoAdsHidesTheAdvert() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Any day works here, because only the advert's visibility is checked.
        val day = AlmanacHelper.getAlmanacData(activity, Calendar.getInstance())
        // This is an ad block whose ad list is empty, as opposed to no ad block at all.
        val empty = oms.mmc.repository.dto.model.AdBlockModel().apply { adList = emptyList() }
        val adapter = BaseMultiTypeAdapter(listOf(HorseLunarBlock.HorseLunarData(day, empty))).apply {
            register(HorseLunarBlock.HorseLunarData::class.java, HorseLunarBlock())
        }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // GONE rather than INVISIBLE, so the advert takes no space in the layout.
        assertEquals(android.view.View.GONE, list.getChildAt(0).findViewById<android.view.View>(R.id.ivAdvert).visibility)
    }
}
