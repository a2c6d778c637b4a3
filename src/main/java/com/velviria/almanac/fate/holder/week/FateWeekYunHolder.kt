/*
 * Shows one entry per time slot of a Week, each paired with a figure, and locks future weeks when
 * the record cache reports no calculation. createBinding places an ItemAdapter in rvBlock.
 * bindView converts week.mostTime into SubItems and hands them to that adapter. The adapter then
 * fills each row's title and data-binding variables and switches the lock overlay on or off.
 */
package com.velviria.almanac.fate.holder.week

import account.RecordModelCache
import app.almanac.adapter.ViewBindingAdapter2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.FigureX
import com.velviria.almanac.base.bean.MostTime
import com.velviria.almanac.base.bean.Week
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterWeekYunBinding
import com.velviria.almanac.fate.databinding.FateHolderWeekYunBinding
import app.almanac.display.DateUtils
import java.util.Calendar

/**
 * Each WeekItem carries the week's date, which every SubItem copies so the lock check can run row
 * by row.
 */
class FateWeekYunHolder : ViewBindingAdapter2<FateWeekYunHolder.WeekItem, FateHolderWeekYunBinding>() {

    override fun bindView(binding: FateHolderWeekYunBinding, item: WeekItem, holder: RecyclerHolder) {
        val week = item.week
        try {
            // The cast relies on createBinding always installing an ItemAdapter. Any exception
            // here clears the list, so no rows from a previous bind remain.
            val adapter = binding.rvBlock.adapter as ItemAdapter
            // Slot i is paired with figures[i + 1]. With three slots and figures of size 3, slots
            // 0 and 1 get figures 1 and 2, and slot 2 gets null. A null mostTime gives an empty
            // list.
            adapter.resetNotify(
                week.mostTime?.mapIndexed { index, mostTime ->
                    SubItem(
                        mostTime,
                        week.figures?.getOrNull(index + 1),
                        item.date
                    )
                } ?: mutableListOf()
            )
        } catch (e: Exception) {
            (binding.rvBlock.adapter as? ItemAdapter)?.resetNotify(mutableListOf<SubItem>())
        }
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): FateHolderWeekYunBinding {
        return FateHolderWeekYunBinding.inflate(
            layoutInflater,
            parent,
            false
        ).also {
            // Each inflated row gets its own ItemAdapter, so rows never share their lists.
            it.rvBlock.adapter = ItemAdapter()
        }
    }

    inner class ItemAdapter :
        BaseBindingAdapter<SubItem, FateAdapterWeekYunBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterWeekYunBinding
                .inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            itemBinding: FateAdapterWeekYunBinding,
            item: SubItem
        ) {
            itemBinding.tvTitle.text =
                holder.context.resources.getString(R.string.fate_week_yun_title, item.mostTime.title)
            // The figure may be null when figures is short, so the layout binding must handle a
            // null figure.
            itemBinding.figure = item.figure
            itemBinding.bean = item.mostTime
            // Rows are locked only when no calculation exists and the date falls in a later week
            // than the current one.
            if (!RecordModelCache.instance.hasCalculation() && isFutureDate(item.date)) {
                itemBinding.vLockBox.visibility = View.VISIBLE
                // Layout params are assigned back so the height change takes effect. The else
                // branch restores WRAP_CONTENT because a recycled row would otherwise keep the
                // 200dp height.
                itemBinding.vLlBox.layoutParams.also {
                    it.height = dp2px(200f)
                    itemBinding.vLlBox.layoutParams = it
                }
            } else {
                itemBinding.vLockBox.visibility = View.GONE
                itemBinding.vLlBox.layoutParams.also {
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    itemBinding.vLlBox.layoutParams = it
                }
            }
        }
    }

    /**
     * Returns false for any moment before now and for later days in the current week, so tomorrow
     * in this week gives false while a date next week gives true.
     */
    private fun isFutureDate(calendar: Calendar): Boolean {
        if (calendar.before(Calendar.getInstance())) {
            return false
        }

        if (DateUtils.isSameWeek(calendar, Calendar.getInstance())) {
            return false
        }
        return true
    }

    class WeekItem(val week: Week, val date: Calendar)
    /**
     * A data class, so two rows with the same slot, figure and date compare as equal.
     */
    data class SubItem(val mostTime: MostTime, val figure: FigureX?, val date: Calendar)
}
