/*
 * Lists week ranges for picking, and gives the row that contains today a separate layout labelled
 * as the current week. Each row is checked against the current record's birthday from
 * RecordModelCache and a year limit from RemoteConfig; locked rows show a toast on tap instead of
 * calling onItemClick. currentSelect marks the highlighted row and redraws everything when set.
 * todayPosition is written whenever the current week's row is typed or bound, so it stays 0 until
 * then.
 */
package com.velviria.almanac.fate.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.toCalendar
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToastRes
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterCurrentPickBinding
import com.velviria.almanac.fate.databinding.FateAdapterWeekPickBinding
import com.velviria.almanac.util.RemoteConfig
import account.RecordModelCache
import dateutil.isSameWeek
import dateutil.isSameWeekMillis
import java.util.Calendar

class WeekPickAdapter(val onItemClick: (Int, Calendar) -> Unit) :
    BaseBindingAdapter<WeekPickAdapter.WeekRange, FateAdapterWeekPickBinding>() {

    var currentSelect: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var todayPosition: Int = 0

    /**
     * Only the week's start is compared with the current time, so a row becomes type 1 when its
     * start lies in this week.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getData(position)
        val weekMillis = System.currentTimeMillis()
        if (item.start.timeInMillis.isSameWeekMillis(weekMillis)) {
            todayPosition = position
            return 1
        }
        return 0
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return when (viewType) {
            1 -> FateAdapterCurrentPickBinding.inflate(parent.getLayoutInflater(), parent, false)
            else -> FateAdapterWeekPickBinding.inflate(parent.getLayoutInflater(), parent, false)
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val item = getData(position)
        val startWeek = item.start
        val endWeek = item.end
        val unLockDate = RemoteConfig.getBaziUnlockDate()

        val liveData = RecordModelCache.getRecordLiveData().value
        val recordModel = liveData
        val record = recordModel?.birthday?.parseDate("yyyyMMddHHmmss")?.toCalendar()
        // True when the birthday falls after the week's end, or when the end's year is past the
        // configured limit; with no record or birthday only the year test counts. When true, the
        // week label is disabled and taps only show bazi_no_unlock.
        val unLockWeek = record?.after(endWeek) == true || endWeek.get(Calendar.YEAR) > unLockDate
        if (getItemViewType(position) == 1) {
            todayPosition = position
            holder.getView<TextView>(R.id.tvToday).text =
                holder.context.getString(R.string.fate_current_week)
            holder.getView<TextView>(R.id.tvToday).isSelected =
                position == currentSelect
        } else {
            // The year is printed only on a week that ends in January and is week 1 by its end or
            // by its start. For example, a range ending in January's first week shows that end's
            // year.
            if (endWeek.get(Calendar.MONTH) == 0 && (endWeek.get(Calendar.WEEK_OF_YEAR) == 1 || startWeek.get(
                    Calendar.WEEK_OF_YEAR
                ) == 1)
            ) {
                holder.getView<TextView>(R.id.tvYear).text =
                    endWeek.get(Calendar.YEAR).toString()
                holder.getView<View>(R.id.tvYear).isVisible = true
            } else {
                holder.getView<View>(R.id.tvYear).isVisible = false
            }
            holder.getView<TextView>(R.id.tvWeek).text =
                startWeek.formatCalendarDate("MM.dd") + "~" + endWeek.formatCalendarDate("MM.dd")
            holder.getView<TextView>(R.id.tvWeek).isSelected =
                position == currentSelect
            holder.getView<TextView>(R.id.tvWeek).isEnabled = unLockWeek.not()
        }
        holder.getView<View>(R.id.clContainer).isSelected =
            position == currentSelect
        holder.getView<View>(R.id.clContainer).setOnClick {
            if (unLockWeek) {
                showAppToastRes(R.string.bazi_no_unlock)
                return@setOnClick
            }
            // Works on a copy so the item's own start Calendar is not moved. The current week
            // passes the live time, and any other week passes its Monday as Calendar sets it
            // within that week.
            val cal = Calendar.getInstance()
            cal.timeInMillis = startWeek.timeInMillis
            if (cal.isSameWeek(Calendar.getInstance())) {
                onItemClick.invoke(position, Calendar.getInstance())
            } else {
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                onItemClick.invoke(position, cal)
            }
        }
    }

    /**
     * Holds the start and end of one listed week; the end also drives the year label and the lock
     * test.
     */
    class WeekRange(val start: Calendar, val end: Calendar)
}
