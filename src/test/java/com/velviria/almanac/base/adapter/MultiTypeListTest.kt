/*
 * Exercises BaseMultiTypeAdapter and BaseBindingAdapter on a RecyclerView that is measured and
 * laid out by hand at 480 by 800 px. The first test registers LunarLabelBinder for LunarLabel
 * items. It checks that resetNotify shows the non-null items in order, that a second call replaces
 * them, and that updateItem returns false for an item no longer listed. The second test uses a
 * string adapter with an item-click listener and checks that a row moved by an insert reports its
 * new position.
 */
package com.velviria.almanac.base.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import almanac.home.LunarLabelBinder
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockLunarLabelBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Label rows bound through BaseMultiTypeAdapter, LunarLabelBinder's data binding and RecyclerHolder. */
@RunWith(RobolectricTestRunner::class)
class MultiTypeListTest {

    private val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
        layoutManager = LinearLayoutManager(context)
    }
    private val adapter = BaseMultiTypeAdapter().apply {
        // Only LunarLabel is registered, so LunarLabelBinder binds every row of this adapter.
        register(LunarLabelBinder.LunarLabel::class.java, LunarLabelBinder())
    }

    private fun layout() {
        // Exact specs followed by layout() make the list create and bind its rows synchronously,
        // without an attached window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
    }

    private fun texts(position: Int): Pair<String, String> {
        val holder = list.findViewHolderForAdapterPosition(position) as RecyclerHolder
        // The binding's root holds the label and the text as its first two children, and their
        // texts are returned as a pair.
        val root = holder.getBinding<CalendarBlockLunarLabelBinding>().root as android.view.ViewGroup
        return (root.getChildAt(0) as TextView).text.toString() to (root.getChildAt(1) as TextView).text.toString()
    }

    @Test
    fun rowsShowTheirItemsAndFollowResetNotify() {
        list.adapter = adapter
        // The null entry yields no row: three entries give two rows, "宜" at position 0 and "忌" at
        // position 1.
        adapter.resetNotify(listOf(LunarLabelBinder.LunarLabel(Color.RED, "宜", "出行"), null,
            LunarLabelBinder.LunarLabel(Color.BLUE, "忌", "動土")))
        layout()

        assertEquals(2, list.childCount)
        assertEquals("宜" to "出行", texts(0))
        assertEquals("忌" to "動土", texts(1))

        adapter.resetNotify(listOf(LunarLabelBinder.LunarLabel(Color.GREEN, "沖", "龍")))
        layout()
        assertEquals(1, list.childCount)
        assertEquals("沖" to "龍", texts(0))
        // After the reset only the 沖 label is listed, and updating the earlier 宜 label returns
        // false.
        assertFalse(adapter.updateItem(LunarLabelBinder.LunarLabel(Color.RED, "宜", "出行")))
    }

    @Test
    fun aRowMovedByAnInsertReportsItsNewPositionWhenClicked() {
        // Only the binding inflation is supplied; item storage, diffing and click handling come
        // from BaseBindingAdapter.
        val rows = object : BaseBindingAdapter<String, CalendarBlockLunarLabelBinding>() {
            override fun onCreateViewBinding(parent: ViewGroup, viewType: Int) =
                CalendarBlockLunarLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        var clicked: Pair<String, Int>? = null
        rows.setItemClick { item, position -> clicked = item to position }
        list.adapter = rows
        rows.resetNotify(listOf("b", "c"))
        layout()
        // the diff inserts "a" above; the rows of "b" and "c" move without a rebind
        rows.resetNotify(listOf("a", "b", "c"))
        layout()
        // Sleeps 310 ms before clicking, the same gap these tests leave before every click.
        Thread.sleep(310)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // "b" was bound at position 0 and now sits at 1, so the click must report 1.
        assertEquals("b" to 1, clicked)
    }
}
