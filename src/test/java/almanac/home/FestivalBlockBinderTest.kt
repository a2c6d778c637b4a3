/*
 * Feeds two solar terms from FestivalHelper, counted from 1 June 2024, into FestivalBlockBinder
 * and reads the rows of the inner list the block binds. The outer list and the inner rvFestival
 * list are each measured and laid out, because the inner list's rows exist only after its own
 * layout pass.
 */
package almanac.home

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.perpetualcalendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The calendar's festival block lists the coming festivals: date, type label and name of each. */
@RunWith(RobolectricTestRunner::class)
class FestivalBlockBinderTest {

    @Test
    fun blockListsTheComingSolarTerms() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // clear() zeroes the time fields, so the start is midnight on 1 June 2024; Calendar months
        // are zero-based, with JUNE equal to 5.
        val from = Calendar.getInstance().apply { clear(); set(2024, Calendar.JUNE, 1) }
        // Asks for the next 2 solar terms from that day.
        val feasts = FestivalHelper.getJieQiFeasts(activity, from, 2).toMutableList()
        val adapter = MultiTypeAdapter(listOf(FestivalBlockBinder.Item(feasts))).apply {
            register(FestivalBlockBinder.Item::class.java, FestivalBlockBinder())
        }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val inner = list.getChildAt(0).findViewById<RecyclerView>(R.id.rvFestival)
        inner.measure(1080, 1920); inner.layout(0, 0, 1080, 1920)
        fun row(i: Int, id: Int) = inner.getChildAt(i).findViewById<TextView>(id).text.toString()
        // Exactly one row is bound for each of the two terms.
        assertEquals(2, inner.childCount)
        // The first term falls on 5 June 2024 and is shown with a zero-padded month and day.
        assertEquals("06月05日", row(0, R.id.tvDate))
        assertEquals(listOf(feasts[0].name, feasts[1].name), listOf(row(0, R.id.tvFestival), row(1, R.id.tvFestival)))
        // The label is compared with the string resource rather than with a literal.
        assertEquals(activity.getString(R.string.base_festival_jieqi), row(0, R.id.tvLabel))
        // The second term is 夏至, the summer solstice.
        assertEquals("夏至", feasts[1].name)
    }
}
