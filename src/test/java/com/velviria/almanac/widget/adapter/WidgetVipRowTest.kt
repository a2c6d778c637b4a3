/*
 * Lays out two WidgetItem7Adapter rows, one with is_vip 1 and one with is_vip 0, and checks each
 * row's llContent visibility through its WidgetItem7Binding.
 */
package com.velviria.almanac.widget.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.widget.databinding.WidgetItem7Binding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The gallery's large-widget rows: a members-only widget is hidden from a user who is not a member. */
@RunWith(RobolectricTestRunner::class)
class WidgetVipRowTest {

    @Test
    fun membersOnlyWidgetIsHiddenFromNonMembers() {
        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = BaseMultiTypeAdapter().apply {
                register(WidgetItem7Adapter.WidgetItemList::class.java, WidgetItem7Adapter { })
                resetNotify(listOf(
                    WidgetItem7Adapter.WidgetItemList(listOf(WidgetItemBean(sign = "clock_vip", title = "VIP", size = 4, is_vip = 1))),
                    WidgetItem7Adapter.WidgetItemList(listOf(WidgetItemBean(sign = "clock_free", title = "Free", size = 4, is_vip = 0)))))
            }
        }
        // The 4000-pixel height keeps both rows on screen. A row off screen would have no view
        // holder, and the cast in row() would then fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)

        fun row(position: Int) = (list.findViewHolderForAdapterPosition(position) as RecyclerHolder).getBinding<WidgetItem7Binding>()
        // GONE rather than INVISIBLE, so the members-only content takes no space in its row.
        assertEquals(View.GONE, row(0).llContent.visibility)
        assertEquals(View.VISIBLE, row(1).llContent.visibility)
        // The title check confirms that the visible row was bound with its own bean.
        assertEquals("Free", row(1).tvName1.text.toString())
    }
}
