/*
 * Works like the day picker but over months: each item is a Calendar within a month, and the
 * current month uses the current-pick layout with a fixed label. A month is locked when the user's
 * birthday falls after its last second or its year exceeds the RemoteConfig unlock year. Clicks
 * pass the position and a Calendar to onItemClick or show a toast. Assigning currentSelect redraws
 * all rows.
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
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToastRes
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterCurrentPickBinding
import com.velviria.almanac.fate.databinding.FateAdapterDayPickBinding
import com.velviria.almanac.fate.databinding.FateAdapterMonthPickBinding
import com.velviria.almanac.util.RemoteConfig
import java.util.Calendar

class MonthPickAdapter(val onItemClick: (Int, Calendar) -> Unit) :
    BaseBindingAdapter<Calendar, FateAdapterDayPickBinding>() {

    /**
     * The setter rebinds every row so the selected styling follows this position.
     */
    var currentSelect: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Updated as a side effect of getItemViewType and binding; it keeps its last value when no
     * item is in the current month.
     */
    var todayPosition: Int = 0

    // View type 1 marks the current month's item
    override fun getItemViewType(position: Int): Int {
        if (DateUtils.isSameMonth(getData(position), Calendar.getInstance())) {
            todayPosition = position
            return 1
        }
        return 0
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return if (viewType == 1) {
            FateAdapterCurrentPickBinding.inflate(parent.getLayoutInflater(), parent, false)
        } else {
            FateAdapterMonthPickBinding.inflate(parent.getLayoutInflater(), parent, false)
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val data = getData(position)
        val user = RecordModelCache.instance.recordLiveData.value
        val birthday = user?.birthday?.parseDate("yyyyMMddHHmmss")?.toCalendar()
        // Last moment of the item's month
        val date = Calendar.getInstance()
        // Works on a copy so the item's own Calendar, later handed to onItemClick, keeps its day
        // and time.
        date.timeInMillis = data.timeInMillis
        // Uses the month's real last day, e.g. an item in February 2024 becomes 29 February
        // 23:59:59, so a birthday anywhere in that month leaves it unlocked.
        date.set(Calendar.DATE, date.getActualMaximum(Calendar.DAY_OF_MONTH))
        date.set(Calendar.HOUR_OF_DAY, 23)
        date.set(Calendar.MINUTE, 59)
        date.set(Calendar.SECOND, 59)
        val unlock = RemoteConfig.getBaziUnlockDate()
        // E.g. a birthday in March 2000 locks February 2000 but not March 2000; with no user or an
        // unparsable birthday only the year test remains.
        val locked =
            (if (user == null || birthday == null) false else birthday.after(date)) || data.get(Calendar.YEAR) > unlock
        if (getItemViewType(position) == 1) {
            todayPosition = position
            holder.getView<TextView>(R.id.tvToday).isSelected = position == currentSelect
            holder.getView<TextView>(R.id.tvToday).text = "本月"
        } else {
            // January items show the year in tvYear with the month label in tvMonth below it.
            // Other months put their month number in tvYear and hide tvMonth.
            if (data.get(Calendar.MONTH) == 0) {
                holder.getView<TextView>(R.id.tvYear).text = "${data.get(Calendar.YEAR)}"
                holder.getView<TextView>(R.id.tvMonth).text = "1月"
                holder.getView<TextView>(R.id.tvMonth).visibility = View.VISIBLE
            } else {
                holder.getView<TextView>(R.id.tvYear).text = "${data.get(Calendar.MONTH) + 1}月"
                holder.getView<TextView>(R.id.tvMonth).visibility = View.GONE
            }
            holder.getView<TextView>(R.id.tvMonth).isSelected = position == currentSelect
            holder.getView<TextView>(R.id.tvYear).isSelected = position == currentSelect
            holder.getView<TextView>(R.id.tvYear).isEnabled = !locked
            holder.getView<TextView>(R.id.tvMonth).isEnabled = !locked
        }
        holder.getView<View>(R.id.clContainer).isSelected = position == currentSelect
        holder.getView<View>(R.id.clContainer).setOnClick {
            if (locked) {
                showAppToastRes(R.string.bazi_no_unlock)
            } else {
                // For the current month the click sends the present moment rather than the item's
                // Calendar; other months send the stored Calendar unchanged.
                val calendar = if (DateUtils.isSameMonth(data, Calendar.getInstance())) {
                    Calendar.getInstance()
                } else {
                    data
                }
                onItemClick.invoke(position, calendar)
            }
        }
    }
}
