/*
 * Builds a real RecyclerView with a BaseMultiTypeAdapter that has WidgetItem1Adapter registered
 * for WidgetItemList rows. It lays the list out at a fixed 480 by 800 pixels so that position 0 is
 * bound, then reads that row's WidgetItem1Binding through RecyclerHolder. The first case checks
 * which text slot each widget's title lands in, and that a tap on the second image reports its
 * bean. The second case rebinds the same holder with a one-widget list and checks that nothing of
 * the earlier binding remains.
 */
package com.velviria.almanac.widget.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.widget.databinding.WidgetItem1Binding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A row of the widget gallery: each widget goes to the slot of its size, and a tap reports it. */
@RunWith(RobolectricTestRunner::class)
class WidgetGalleryRowTest {

    @Test
    fun widgetsFillTheSlotsOfTheirSizeAndReportTheirTap() {
        // Holds the bean passed to the adapter's tap callback; it stays null if no tap reaches the
        // callback.
        var tapped: WidgetItemBean? = null
        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = BaseMultiTypeAdapter().apply {
                register(WidgetItem1Adapter.WidgetItemList::class.java, WidgetItem1Adapter { tapped = it })
                resetNotify(listOf(WidgetItem1Adapter.WidgetItemList(listOf(
                    WidgetItemBean(sign = "rl_yl_l", title = "月历", size = 2),
                    WidgetItemBean(sign = "rl_mrrl_s", title = "小日历", size = 1)))))
            }
        }
        // findViewHolderForAdapterPosition returns null until the RecyclerView has measured and
        // laid out its children, so both steps must run first.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)

        val row = (list.findViewHolderForAdapterPosition(0) as RecyclerHolder).getBinding<WidgetItem1Binding>()
        // The list gives the size 2 widget first, yet slot 1 is expected to hold the size 1 widget
        // and slot 2 the size 2 widget.
        assertEquals("小日历" to "月历", row.tvName1.text.toString() to row.tvName2.text.toString())
        row.ivImage2.performClick()
        assertEquals("rl_yl_l", tapped?.sign)
    }

    @Test
    fun aRowRefreshedToOneWidgetKeepsNothingOfTheRowBefore() {
        var tapped: WidgetItemBean? = null
        val rows = BaseMultiTypeAdapter().apply {
            register(WidgetItem1Adapter.WidgetItemList::class.java, WidgetItem1Adapter { tapped = it })
            resetNotify(listOf(WidgetItem1Adapter.WidgetItemList(listOf(
                WidgetItemBean(sign = "rl_yl_l", title = "月历", size = 2),
                WidgetItemBean(sign = "rl_mrrl_s", title = "小日历", size = 1)))))
        }
        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = rows
        }
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
        }
        // The first layout binds the two-widget row, so the holder carries those values before the
        // refresh.
        layOut()
        // the gallery reloads and its row now holds a single small widget: the row's view is bound again
        rows.resetNotify(listOf(WidgetItem1Adapter.WidgetItemList(listOf(WidgetItemBean(sign = "rl_jryj", title = "宜忌", size = 1)))))
        layOut()

        val row = (list.findViewHolderForAdapterPosition(0) as RecyclerHolder).getBinding<WidgetItem1Binding>()
        // Slot 2 is expected to be empty, not still showing the title from the previous binding.
        assertEquals("宜忌" to "", row.tvName1.text.toString() to row.tvName2.text.toString())
        row.ivImage2.performClick()
        // Null means the second image no longer carries the click listener set by the earlier
        // binding.
        assertNull(tapped)
    }
}
