/*
 * Fills a RecyclerView grid with one cell per CalendarDay. onCreateViewHolder inflates the cell,
 * and onBindViewHolder passes the day at that position to DayViewHolder.bind, which sets texts and
 * colours and wires the click. Every cell shares one listener, set through setOnDayClickListener
 * and read only when a cell is tapped, so it can be set before or after binding.
 */
package com.velviria.almanac.test

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velviria.almanac.base.R
import com.velviria.almanac.base.algorithmic.modul.CalendarDay

class DayAdapter(private val days: List<CalendarDay>) : RecyclerView.Adapter<DayAdapter.DayViewHolder>() {

    private var onDayClickListener: ((CalendarDay) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_calendar_day, parent, false)
        return DayViewHolder(view)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        holder.bind(days[position])
    }

    override fun getItemCount(): Int = days.size

    inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These are captured once per holder, before any bind changes them, so a recycled cell can
         * be put back to its layout defaults.
         */
        private val defaultDayBackground = itemView.findViewById<TextView>(R.id.tvDay).background
        private val defaultLunarColors = itemView.findViewById<TextView>(R.id.tvLunar).textColors
        fun bind(day: CalendarDay) {
            val tvDay = itemView.findViewById<TextView>(R.id.tvDay)
            val tvLunar = itemView.findViewById<TextView>(R.id.tvLunar)
            val weekendIndicator = itemView.findViewById<View>(R.id.weekendIndicator)

            tvDay.text = day.dayOfMonth.toString()
            // Lunar type 1 shows the lunar text; any other type shows the festival, or an empty
            // string when there is none.
            tvLunar.text = if (day.lunarType == 1) day.lunar else day.festival ?: ""

            // This reset comes first because holders are reused: a cell that last showed a holiday
            // would otherwise keep its red background.
            tvDay.background = defaultDayBackground
            weekendIndicator.visibility = View.GONE

            // 非当月日期置灰
            if (day.outsideMonth != 0) {
                tvDay.setTextColor(Color.GRAY)
                tvLunar.setTextColor(Color.GRAY)
            } else {
                tvLunar.setTextColor(defaultLunarColors)
                // Holiday is checked before weekend, so a holiday that falls on a weekend gets the
                // red background and not the weekend indicator.
                when {
                    // 节假日标红
                    day.holiday -> {
                        tvDay.setBackgroundResource(R.drawable.widget_bg_red_r4)
                        tvDay.setTextColor(Color.WHITE)
                    }
                    // 周末标红
                    day.isWeekend || day.isRest -> {
                        tvDay.setTextColor(Color.RED)
                        weekendIndicator.visibility = View.VISIBLE
                    }
                    else -> {
                        tvDay.setTextColor(Color.BLACK)
                        weekendIndicator.visibility = View.GONE
                    }
                }
            }

            // 点击事件
            itemView.setOnClickListener {
                onDayClickListener?.invoke(day)
            }
        }
    }

    fun setOnDayClickListener(listener: (CalendarDay) -> Unit) {
        onDayClickListener = listener
    }
}
