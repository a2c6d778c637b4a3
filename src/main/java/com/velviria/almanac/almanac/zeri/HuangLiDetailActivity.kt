/*
 * Shows a pageable, day-by-day almanac, opening on the day given in epoch millis by the "ext_data"
 * extra, or on the current time if that extra is absent. Each page position is a day offset from
 * HuangLiFactory's start date. initViews turns the incoming date into a position with
 * getHuangLiPosition. For every bound page, the adapter turns the position back into a Calendar
 * with getIndexCalendar, then loads the cached almanac data for that day.
 */
package com.velviria.almanac.almanac.zeri

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.almanac.HuangLiContract
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcZeriActivityHuangliDetailBinding
import com.velviria.almanac.almanac.view.NewHuangliContainer
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import java.util.Calendar

@Route(path = "/almanac/activity/huangli")
class HuangLiDetailActivity : BindingBaseUI<AlcZeriActivityHuangliDetailBinding>() {

    /**
     * Counts the days from HuangLiFactory.startCalendar to c with LunarUtil.daysBetween, so the
     * start date maps to position 0 and the next day to 1; the count is narrowed to Int for use as
     * a page index.
     */
    private fun getHuangLiPosition(c: Calendar): Int {
        val mTimeInMillis = HuangLiFactory.startCalendar
        val offset = LunarUtil.daysBetween(mTimeInMillis, c)
        return offset.toInt()
    }

    /**
     * Inverse of getHuangLiPosition: it starts at startTimeInMillis and adds position days. For
     * example, position 3 is the start date plus three days, with the time of day taken from the
     * start.
     */
    private fun getIndexCalendar(position: Int): Calendar =
        Calendar.getInstance().apply {
            timeInMillis = HuangLiFactory.startTimeInMillis
            add(Calendar.DATE, position)
        }

    override fun initBinding(binding: AlcZeriActivityHuangliDetailBinding) {}

    override fun initViews() {
        val time = intent.extras!!.getLong("ext_data", System.currentTimeMillis())
        val calendar = Calendar.getInstance().apply { timeInMillis = time }

        getViewBinding().run {
            ivTear.isVisible = true

            val position = getHuangLiPosition(calendar)

            pageWidget.setPageMode(3)
            pageWidget.setAdapter(HuangLiAdapter())
            // The position is computed before the adapter is set, and the jump happens only after
            // setAdapter.
            pageWidget.jumpToPage(position)
        }

        getViewBinding().actionbar.setLeftIconClick { finish() }
    }

    private inner class HuangLiAdapter(private val config: HuangLiContract? = null) :
        RecyclerView.Adapter<RecyclerHolder>() {

        /**
         * Fixed page count, so only day offsets 0 until 73049 can be shown.
         */
        override fun getItemCount(): Int = 73049

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder =
            RecyclerHolder(
                NewHuangliContainer(parent.context, config)
                    .apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
            )

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val calendar = getIndexCalendar(position)
            val data = AlmanacHelper.getCachedAlmanacData(
                holder.context, calendar
            )
            (holder.itemView as NewHuangliContainer).setData(data)
            // Stores the page's almanac data and its calendar on the view, keyed by string
            // resource ids, so code holding only the view can read them.
            holder.itemView.setTag(R.string.huangli_tag_almanacdata, data)
            holder.itemView.setTag(R.string.huangli_tag_calendar, calendar)
        }

    }

}
