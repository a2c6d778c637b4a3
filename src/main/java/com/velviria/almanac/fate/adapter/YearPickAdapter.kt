/*
 * Lists calendar years for picking, and gives the current year its own layout with a fixed label.
 * Each row is checked against a limit that RemoteConfig returns for the current year. Locked rows
 * are shown disabled and a tap shows a toast. Unlocked rows pass their position and Calendar to
 * onItemClick without changing currentSelect, whose setter redraws the list.
 */
package com.velviria.almanac.fate.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToastRes
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterCurrentPickBinding
import com.velviria.almanac.fate.databinding.FateAdapterYearPickBinding
import com.velviria.almanac.util.RemoteConfig
import dateutil.isSameYear
import java.util.Calendar

/**
 * <p>选择年adapter.
 */
internal class YearPickAdapter(val onItemClick: (Int, Calendar) -> Unit) :
    BaseBindingAdapter<Calendar, FateAdapterYearPickBinding>() {

    var currentSelect: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var todayPosition: Int = 0

    /**
     * Comparing with a fresh Calendar each time makes the current-year row follow the device
     * clock. todayPosition is recorded as a side effect.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getData(position)
        if (item.isSameYear(Calendar.getInstance())) {
            todayPosition = position
            return 1
        }
        return 0
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return when (viewType) {
            1 -> FateAdapterCurrentPickBinding.inflate(parent.getLayoutInflater(), parent, false)
            else -> FateAdapterYearPickBinding.inflate(parent.getLayoutInflater(), parent, false)
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val item = getData(position)
        val unLockDate = RemoteConfig.getBaziUnlockDate(Calendar.getInstance().get(Calendar.YEAR))
        // Years above the returned limit, or more than one year back, are locked. For example,
        // with current year Y and limit Y+1, years Y-1 through Y+1 are open and Y-2 or Y+2 are
        // locked. The current-year row can also be locked if Y exceeds the limit, which only shows
        // in the click handler.
        val unLockYear = item.get(Calendar.YEAR) > unLockDate ||
                item.get(Calendar.YEAR) < Calendar.getInstance().get(Calendar.YEAR) - 1
        if (getItemViewType(position) == 1) {
            todayPosition = position
            holder.getView<TextView>(R.id.tvToday).text = "今年"
            holder.getView<TextView>(R.id.tvToday).isSelected =
                position == currentSelect
        } else {
            holder.getView<TextView>(R.id.tvYear).text = item.formatCalendarDate("yyyy年").toString()
            holder.getView<TextView>(R.id.tvYear).isSelected =
                position == currentSelect
            if (unLockYear) {
                holder.getView<TextView>(R.id.tvYear).isEnabled = false
            } else {
                holder.getView<TextView>(R.id.tvYear).isEnabled = true

            }
        }
        holder.getView<View>(R.id.clContainer).isSelected =
            position == currentSelect
        holder.getView<View>(R.id.clContainer).setOnClick {
            if (unLockYear) {
                showAppToastRes(R.string.bazi_year_no_unlock)
                return@setOnClick
            } else {
                onItemClick.invoke(position, item)
            }
        }
    }
}
