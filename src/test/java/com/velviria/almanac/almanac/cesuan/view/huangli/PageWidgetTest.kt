/*
 * Tests PageWidget with an adapter of 73049 day pages, where each TextView shows the lunar month
 * and day of startCalendar plus its position in days. The first test jumps to the index of 10
 * February 2024 and expects 正月初一 and one callback with that index. It then feeds touches straight
 * into the widget, moving left from 900 to 500 px, and expects the next index and 正月初二. The second
 * test sends events through the window's decor view, as a finger would, and expects page 1 after a
 * swipe from 300 to 100 px. After each swipe the looper is advanced in 50 ms steps, with
 * computeScroll called each time, so the turn can finish.
 */
package com.velviria.almanac.almanac.cesuan.view.huangli

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

/** The almanac's day pager: one page a day from the engine's first day, turned by a swipe. */
@RunWith(RobolectricTestRunner::class)
class PageWidgetTest {

    /**
     * Cloned so adding days leaves the shared start calendar unchanged; position 0 is the start
     * day itself.
     */
    private fun dayAt(position: Int) = (HuangLiFactory.startCalendar.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, position) }

    private inner class DayPages : RecyclerView.Adapter<RecyclerHolder>() {
        override fun getItemCount() = 73049
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecyclerHolder(TextView(parent.context))
        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // Each bind asks the engine for that day only, so only pages that are bound are
            // computed.
            val data = AlmanacHelper.getCachedAlmanacData(holder.itemView.context, dayAt(position))
            (holder.itemView as TextView).text = data.lunarMonthStr + data.lunarDayStr
        }
    }

    private fun touch(widget: PageWidget, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both now; y stays at 300 so only x moves.
        val event = MotionEvent.obtain(now, now, action, x, 300f, 0)
        widget.dispatchTouchEvent(event)
        // The event goes back to the pool once dispatched.
        event.recycle()
    }

    @Test
    fun jumpsToADayAndASwipeTurnsToTheNext() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val widget = PageWidget(activity, null)
        activity.setContentView(widget, FrameLayout.LayoutParams(1080, 1600))
        val turned = mutableListOf<Int>()
        widget.setPageChangeListener { turned += it }
        widget.setPageMode(3)
        widget.setAdapter(DayPages())

        val newYear = Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 10) }
        // toIndex counts days from startCalendar, the same offset dayAt adds, so the page at this
        // index is 10 Feb 2024.
        val index = LunarUtil.toIndex(HuangLiFactory.startCalendar, newYear).toInt()
        widget.jumpToPage(index)
        ShadowLooper.idleMainLooper()
        assertEquals("正月初一", (widget.currentView as TextView).text.toString())
        // The jump itself reports once through the listener.
        assertEquals(listOf(index), turned)

        // Moves from 900 to 850 and then to 500: 400 px left in all, which must count as a turn to
        // the next page.
        touch(widget, MotionEvent.ACTION_DOWN, 900f)
        touch(widget, MotionEvent.ACTION_MOVE, 850f)
        touch(widget, MotionEvent.ACTION_MOVE, 500f)
        touch(widget, MotionEvent.ACTION_UP, 500f)
        // Twenty steps of 50 ms give the turn one second of looper time.
        repeat(20) { ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); widget.computeScroll() }
        assertEquals(listOf(index, index + 1), turned)
        assertEquals("正月初二", (widget.currentView as TextView).text.toString())
    }

    @Test
    fun aSwipeOverPlainPagesTurnsThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val widget = PageWidget(activity, null)
        activity.setContentView(widget, FrameLayout.LayoutParams(1080, 1600))
        val turned = mutableListOf<Int>()
        widget.setPageChangeListener { turned += it }
        widget.setAdapter(DayPages())
        // There is no jump and no page mode here, and the expected list of [1] shows the widget
        // starts at page 0.
        ShadowLooper.idleMainLooper()

        // Through the window (320 px wide here), as a finger's events come: the pages' text views take no touch.
        fun swipe(action: Int, x: Float) = MotionEvent.obtain(0, 0, action, x, 300f, 0).also { activity.window.decorView.dispatchTouchEvent(it) }.recycle()
        // From 300 to 100 is 200 px leftward across a 320 px window.
        swipe(MotionEvent.ACTION_DOWN, 300f)
        swipe(MotionEvent.ACTION_MOVE, 280f)
        swipe(MotionEvent.ACTION_MOVE, 100f)
        swipe(MotionEvent.ACTION_UP, 100f)
        repeat(20) { ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); widget.computeScroll() }
        // Setting the adapter without a jump adds no entry; only the swipe's turn is reported.
        assertEquals(listOf(1), turned)
    }
}
