/*
 * Binds two pay options into a real RecyclerView and checks which one is marked selected and
 * reported as the current pay, before and after a tap on the second row.
 */
package com.velviria.almanac.torranix.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.torranix.bean.AnimalPay
import com.velviria.almanac.torranix.databinding.SlgLayoutAnimalNumBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The release-life pay options: the first is chosen until another is tapped, and the choice is what gets paid. */
@RunWith(RobolectricTestRunner::class)
class AnimalNumAdapterTest {

    @Test
    fun firstOptionIsChosenUntilAnotherIsTapped() {
        // The first constructor argument is the count shown with the adapter's unit, and the
        // fourth is the pay id, as the assertions below read them.
        val pays = listOf(AnimalPay(1, null, null, "p1", "6", null), AnimalPay(9, null, null, "p9", "30", null))
        val adapter = AnimalNumAdapter("条")
        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.resetNotify(pays)
        // Exact 480 by 800 measure specs give both rows room, so each has a bound view holder for
        // row to find.
        fun layout() {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
        }
        // row casts the holder at the given position and returns its binding; it throws if that
        // row is not laid out.
        fun row(i: Int) = (list.findViewHolderForAdapterPosition(i) as RecyclerHolder).getBinding<SlgLayoutAnimalNumBinding>()
        layout()
        assertEquals(listOf("1条", "9条"), listOf(row(0).tvNum.text.toString(), row(1).tvNum.text.toString()))
        assertEquals(listOf(true, false), listOf(row(0).tvNum.isSelected, row(1).tvNum.isSelected))
        assertEquals("p1", adapter.currentPay?.pay_id)

        row(1).root.performClick()
        // Laying out again after the click lets the adapter's change notification rebind both
        // rows.
        layout()
        assertEquals(listOf(false, true), listOf(row(0).tvNum.isSelected, row(1).tvNum.isSelected))
        assertEquals("p9", adapter.currentPay?.pay_id)
    }
}
