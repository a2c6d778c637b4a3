/*
 * Checks the widget colour adapter through a real RecyclerView under Robolectric. The colours
 * given to setData become swatch rows after a leading picker row, the current colour carries the
 * tick, and a tap reports the parsed colour and its adapter position to itemClick. Each test
 * measures and lays out the list itself, because no view holders exist to query until a layout
 * pass has run. The second test also checks the empty "none" entries that setData adds, and that a
 * row moved by a diff reports its current position.
 */
package com.velviria.almanac.base.adapter

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.databinding.AlcWidgetItemColorBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A widget's colour row: the picker first, then the swatches; the chosen colour carries the tick. */
@RunWith(RobolectricTestRunner::class)
class WidgetColorAdapterTest {

    @Test
    fun chosenSwatchCarriesTheTickAndTappingAnotherReportsIt() {
        // Holds the last (colour, position) pair reported and stays null until a swatch is
        // clicked, so the assertion fails if no click is delivered.
        var picked: Pair<Int, Int>? = null
        val adapter = WidgetColorAdapter(colorPicker = {}, itemClick = { color, position -> picked = color to position })
        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }
        adapter.setData(mutableListOf("#FF0000", "#00FF00"))
        // Color.RED is the same int that "#FF0000" parses to, so the first swatch, at adapter
        // position 1, is the current one.
        adapter.setCurrentColor(Color.RED)
        // Exact 800 by 200 specs give the list a size, so layout creates holders for the visible
        // positions; findViewHolderForAdapterPosition returns null for any position not laid out.
        fun layout() {
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 800, 200)
        }
        // Reads the tick's visibility from the holder's binding; the cast holds for positions 1
        // and 2, which are swatches.
        fun tick(i: Int) = (list.findViewHolderForAdapterPosition(i) as RecyclerHolder)
            .getBinding<AlcWidgetItemColorBinding>().ivSelected.visibility
        layout()
        // Data index 0 is adapter position 1 because the picker row comes first.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(tick(1), tick(2)))

        // The click should both report green and move the tick; the second layout lets the rebind
        // happen before tick is read again.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        layout()
        // Color.GREEN equals "#00FF00" parsed, so the callback gets the colour int, not the
        // string.
        assertEquals(Color.GREEN to 2, picked)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(tick(1), tick(2)))
    }

    @Test
    fun withNoneEveryColourGetsASwatchAndAMovedSwatchReportsItsPosition() {
        // This adapter is never attached to a list; only its dataList is checked.
        val none = WidgetColorAdapter(hasNone = true, colorPicker = {}, itemClick = { _, _ -> })
        none.setData(mutableListOf("#FF0000", "#00FF00"))
        // Two empty entries are put in front of the two colours: 2 in, 4 out.
        assertEquals(listOf("", "", "#FF0000", "#00FF00"), none.dataList)
        // a caller that put the "none" placeholder first itself gets no third one
        none.setData(mutableListOf("", "#FF0000"))
        // Here 2 go in and 3 come out, one "" added in front of the caller's own.
        assertEquals(listOf("", "", "#FF0000"), none.dataList)

        var picked: Pair<Int, Int>? = null
        val adapter = WidgetColorAdapter(colorPicker = {}, itemClick = { color, position -> picked = color to position })
        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }
        fun layout() {
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 800, 200)
        }
        // The first bind places red at position 1 and green at 2.
        adapter.setData(mutableListOf("#FF0000", "#00FF00"))
        layout()
        // the diff inserts blue before red; red's row moves without a rebind
        adapter.setData(mutableListOf("#0000FF", "#FF0000", "#00FF00"))
        layout()
        // After the insert red is at position 2, so the callback must report 2 and not the 1 it
        // was bound at.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(Color.RED to 2, picked)
    }
}
