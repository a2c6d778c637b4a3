package com.velviria.almanac.almanac.card

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.card.holder.ShiChenViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The almanac feed's double-hour card: a day's hours, good or bad, with their yi and ji, from the engine. */
@RunWith(RobolectricTestRunner::class)
class ShiChenCardTest {

    @Test
    fun cardListsTheDaysHoursFromTheEngine() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val day = Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 10) }
        val data = AlmanacHelper.getCachedAlmanacData(context, day)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = BaseMultiTypeAdapter().apply {
            register(ShiChenViewBinder.ShiChenItem::class.java, ShiChenViewBinder())
            resetNotify(listOf(ShiChenViewBinder.ShiChenItem(data)))
        }
        fun layout(v: View) {
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            v.layout(0, 0, 480, v.measuredHeight)
        }
        layout(list)
        val hours = list.getChildAt(0).findViewById<RecyclerView>(R.id.alc_shichen_rv)
        layout(hours)

        assertEquals(13, hours.adapter!!.itemCount)
        val first = hours.getChildAt(0)
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        // A jia day starts with the jia-zi hour, which spans midnight
        assertEquals("甲子时", text(first, R.id.tvName))
        assertEquals("23:00－00:59", text(first, R.id.tvTime))
        assertEquals("出行：正北", text(first, R.id.tvDirection))
        assertEquals(if (data.shichenxiongji[0] == 1) "吉" else "凶", text(first, R.id.tvJiXiong))
        assertEquals(context.resources.getStringArray(R.array.alc_ys_yi)[0], text(first, R.id.tvYi))
    }
}
