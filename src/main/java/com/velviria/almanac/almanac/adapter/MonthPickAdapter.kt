/*
 * Shows month cells from a Calendar list, with a separate layout reading 本月 for the cell in the
 * current month. Each bind compares the cell's month with now, marks the cell at currentSelect,
 * and forwards taps to onItemClick with the position and a Calendar. Setting currentSelect
 * refreshes every cell, so the old selection clears.
 */
package com.velviria.almanac.almanac.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.almanac.display.DateUtils
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcAdapterCurrentPickBinding
import com.velviria.almanac.almanac.databinding.AlcAdapterMonthPickBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import java.util.Calendar

class MonthPickAdapter(val onItemClick: (Int, Calendar) -> Unit) :
    BaseBindingAdapter<Calendar, AlcAdapterMonthPickBinding>() {

    var todayPosition: Int = 0

    var currentSelect: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Type 1 marks the current-month cell, and as a side effect this records its position in
     * todayPosition, which binding also does.
     */
    override fun getItemViewType(position: Int): Int {
        if (DateUtils.isSameMonth(getData(position), Calendar.getInstance())) {
            todayPosition = position
            return 1
        }
        return 0
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        if (viewType == 1) {
            return AlcAdapterCurrentPickBinding.inflate(parent.getLayoutInflater(), parent, false)
        }
        return AlcAdapterMonthPickBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val data = getData(position)
        val viewType = getItemViewType(position)
        if (viewType == 1) {
            todayPosition = position
            holder.getView<TextView>(R.id.tvToday).isSelected = position == currentSelect
            holder.getView<TextView>(R.id.tvToday).text = "本月"
        } else {
            holder.getView<TextView>(R.id.tvMonth).text = "${data[Calendar.MONTH] + 1}月"
            holder.getView<TextView>(R.id.tvMonth).isSelected = position == currentSelect
        }

        // The container's selected state is set on both layouts, so a recycled cell drops its old
        // highlight.
        holder.getView<View>(R.id.clContainer).isSelected = position == currentSelect
        holder.getView<View>(R.id.clContainer).setOnClick {
            // Tapping the current month passes a fresh Calendar for now instead of the list entry,
            // so the caller gets today's day.
            if (DateUtils.isSameMonth(data, Calendar.getInstance())) {
                onItemClick(position, Calendar.getInstance())
            } else {
                onItemClick(position, data)
            }
        }
    }
}
