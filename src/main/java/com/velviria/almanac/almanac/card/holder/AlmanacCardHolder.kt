/*
 * Maps calendar dates to pager page indices and back, counting whole days from HuangLiFactory's
 * start date. It also resizes a pager to the measured height of one of its page views. Binding
 * does nothing here, so subclasses fill their views in other ways.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.View
import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.base.adapter.RecyclerHolder
import java.util.Calendar

abstract class AlmanacCardHolder : ItemViewBinder<AlmanacMode, RecyclerHolder>() {

    /** [syncPagerHeight] under the name the almanac card calls it by. */
    protected fun syncHeight(view: View, pager: View) = syncPagerHeight(view, pager)

    /**
     * Measures the view at its current width with unbounded height, so measuredHeight is the
     * height its content wants. The pager's params are replaced only when that height differs,
     * which avoids a needless relayout.
     */
    private fun syncPagerHeight(view: View, pager: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        if (pager.layoutParams.height != view.measuredHeight) {
            pager.layoutParams = pager.layoutParams.apply {
                this.height = view.measuredHeight
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: AlmanacMode) = Unit

    /**
     * Gives whole days since the start date. For a date 10 days after it, this is 10, and
     * getDateByOffset(10) maps that page back to the same day.
     */
    protected fun getDayIndex(c: Calendar): Int = LunarUtil.daysBetween(HuangLiFactory.startDate, c).toInt()

    protected fun getDateByOffset(offset: Int): Calendar {
        val cal = Calendar.getInstance()
        cal.timeInMillis = HuangLiFactory.startMillis
        cal.add(Calendar.DATE, offset)
        return cal
    }


    /**
     * 同步[pager]的高度为[view]的高度
     *
     * @param view  [pager]中某个item的view
     */
    protected fun postSyncHeight(view: View?, pager: View) {
        view?.post {
            this@AlmanacCardHolder.syncPagerHeight(view, pager)
        }
    }
}
