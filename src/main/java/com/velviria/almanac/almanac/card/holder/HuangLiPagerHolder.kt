/*
 * Shows a page-turning card of daily almanac pages. The init block inflates the layout once and
 * gives its page widget a DayPageAdapter, which maps each position to a date with getDateByOffset
 * and binds cached almanac data for that date. It also reports each page change as a Calendar
 * through onDateChange, then jumps to the page index from getDayIndex. scrollToDate moves the same
 * widget to another date and asks postSyncHeight to fit the current page view.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.almanac.HuangLiContract
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangliBinding
import com.velviria.almanac.almanac.view.NewHuangliContainer
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.expansion.getLayoutInflater
import java.util.Calendar

class HuangLiPagerHolder(calendar: Calendar, parent: ViewGroup, newHuangLiCallback: HuangLiContract, onDateChange: (Calendar) -> Unit) : AlmanacCardHolder() {

    /**
     * Created once in init; onCreateViewHolder wraps this same root view each time it is called.
     */
    private val binding: AlmanacNewHuangliBinding

    private var recycleTime: Long = 0

    init {

        val binding = AlmanacNewHuangliBinding.inflate(parent.getLayoutInflater(), parent, false)
        binding.ivTear.visibility = View.VISIBLE
        val index = getDayIndex(calendar)
        binding.pageWidget.setPageMode(3)
        binding.pageWidget.setAdapter(DayPageAdapter(newHuangLiCallback))
        binding.pageWidget.setPageChangeListener { position ->
            val offset = getDateByOffset(position)
            onDateChange(offset)
        }
        // Jumping comes last, after the adapter and page listener are installed.
        binding.pageWidget.jumpToPage(index)

        this.binding = binding
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        recycleTime = System.currentTimeMillis()
    }

    fun scrollToDate(calendar: Calendar) {
        // The page index is the day offset of calendar from HuangLiFactory.startCalendar, narrowed
        // to Int; the init block gets its index from getDayIndex instead.
        val index = LunarUtil.toIndex(HuangLiFactory.startCalendar, calendar).toInt()
        binding.pageWidget.jumpToPage(index)
        // When the widget has no current view, no height sync is posted.
        binding.pageWidget.currentView?.let {
            postSyncHeight(it, binding.pageWidget)
        }
    }


    private inner class DayPageAdapter(private val callback: HuangLiContract) : RecyclerView.Adapter<RecyclerHolder>() {

        // 可翻页的总天数
        override fun getItemCount(): Int {
            return 73049
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val cal = getDateByOffset(position)
            val data = AlmanacHelper.getCachedAlmanacData(holder.getContext(), cal)
            (holder.itemView as NewHuangliContainer).setData(data)

            // Tags keyed by string resource ids let code that holds only the page view read back
            // the data and date it shows.
            holder.itemView.setTag(R.string.huangli_tag_almanacdata, data)
            holder.itemView.setTag(R.string.huangli_tag_calendar, cal)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = NewHuangliContainer(parent.context, callback)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return RecyclerHolder(view)
        }
    }
}
