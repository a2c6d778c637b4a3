/*
 * Shows day Calendars as pickable items, inflating a separate layout for the item that is today.
 * Selection lives in currentSelect, and assigning it redraws every row. Each bind decides whether
 * the day is locked from the cached user's birthday and a year from RemoteConfig. A click then
 * either passes the position and Calendar to onItemClick or shows a toast.
 */
package com.velviria.almanac.fate.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import account.RecordModelCache
import androidx.viewbinding.ViewBinding
import app.almanac.display.DateUtils
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.toCalendar
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToastRes
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterCurrentPickBinding
import com.velviria.almanac.fate.databinding.FateAdapterDayPickBinding
import com.velviria.almanac.util.RemoteConfig
import java.util.Calendar

class DayPickAdapter(val onItemClick: (Int, Calendar) -> Unit) :
    BaseBindingAdapter<Calendar, FateAdapterDayPickBinding>() {

    /**
     * The setter calls notifyDataSetChanged so both the old and the new row rebind with the right
     * selected state.
     */
    var currentSelect: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Written as a side effect of getItemViewType and onBindViewHolder; it keeps its last value, 0
     * at start, when no item is today.
     */
    var todayPosition: Int = 0

    // View type 1 marks today's item
    override fun getItemViewType(position: Int): Int {
        if (DateUtils.isToday(getData(position))) {
            todayPosition = position
            return 1
        }
        return 0
    }

    /**
     * Type 1 gets the current-pick layout, whose bind reads only tvToday, while other days get the
     * layout with tvWeek and tvDay.
     */
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return if (viewType == 1) {
            FateAdapterCurrentPickBinding.inflate(parent.getLayoutInflater(), parent, false)
        } else {
            FateAdapterDayPickBinding.inflate(parent.getLayoutInflater(), parent, false)
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val data = getData(position)
        val user = RecordModelCache.instance.recordLiveData.value
        val birthday = user?.birthday?.parseDate("yyyyMMddHHmmss")?.toCalendar()
        // Moves the stored Calendar itself to 23:59:59, so a birthday at 08:00 on that day is not
        // after it and the birth day stays unlocked; onItemClick receives this adjusted instance.
        data.set(Calendar.HOUR_OF_DAY, 23)
        data.set(Calendar.MINUTE, 59)
        data.set(Calendar.SECOND, 59)
        // With no user or no parsable birthday only the year test applies; e.g. an unlock value of
        // 2025 locks every day in 2026.
        val unlock = RemoteConfig.getBaziUnlockDate()
        // Locked when the day ends before the birthday or its year is past the unlocked year
        val locked =
            (if (user == null || birthday == null) false else birthday.after(data)) || data.get(Calendar.YEAR) > unlock
        if (getItemViewType(position) == 1) {
            todayPosition = position
            holder.getView<TextView>(R.id.tvToday).isSelected = position == currentSelect
        } else {
            // The weekday label is a string array entry indexed by DateUtils.weekdayIndex of
            // DAY_OF_WEEK.
            holder.getView<TextView>(R.id.tvWeek).text =
                getAppStringArray(R.array.almanac_week_weather)[DateUtils.weekdayIndex(data.get(Calendar.DAY_OF_WEEK))]
            holder.getView<TextView>(R.id.tvDay).text = "${data.get(Calendar.DAY_OF_MONTH)}"
            holder.getView<TextView>(R.id.tvDay).isSelected = position == currentSelect
            holder.getView<TextView>(R.id.tvWeek).isSelected = position == currentSelect
            // Locked days stay visible with disabled text, while the container click below still
            // runs and shows the toast.
            holder.getView<TextView>(R.id.tvWeek).isEnabled = !locked
            holder.getView<TextView>(R.id.tvDay).isEnabled = !locked
        }
        holder.getView<View>(R.id.clContainer).isSelected = position == currentSelect
        holder.getView<View>(R.id.clContainer).setOnClick {
            if (locked) {
                showAppToastRes(R.string.bazi_no_unlock)
            } else {
                onItemClick.invoke(position, data)
            }

        }
    }
}
