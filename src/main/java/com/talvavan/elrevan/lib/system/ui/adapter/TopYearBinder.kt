/*
 * Turns a millisecond timestamp into a header naming the lunar year and month of that day, with
 * previous and next arrows. The millis go through a Calendar to a solar year, month and day, which
 * LunarConverter.solarToLunar maps to a Lunar value; leap months use their own string. The arrows
 * change no date here: they report 0 for previous and 1 for next to onDateClick, and the caller
 * decides the new timestamp.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.RecyclerHolder

import app.almanac.adapter.ViewBindingAdapter2

import java.util.Calendar

import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderTopYearBinding
import oms.mmc.numerology.Lunar
import oms.mmc.numerology.LunarCalendarConvert as LunarConverter

/**
 * 顶部农历月份切换
 */
class TopYearBinder(private val onDateClick: (Int) -> Unit) :
    ViewBindingAdapter2<Long, ElrevanBinderTopYearBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ElrevanBinderTopYearBinding {
        return ElrevanBinderTopYearBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ElrevanBinderTopYearBinding, data: Long, holder: RecyclerHolder) {

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = data
        // Calendar.MONTH is zero-based, so a March timestamp gives 2 and is passed as 3; the day
        // is taken in the default time zone.
        val lunar: Lunar = LunarConverter.solarToLunar(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH]
        )

        // 农历月份大于 12 表示闰月
        if (lunar.lunarMonth > 12) {
            // A lunarMonth of 16, for example, is shown as leap month 4 through lunarMonth - 12.
            binding.tvYear.text =
                holder.context.getString(
                    R.string.elrevan_plug_liuyue_run_month,
                    lunar.lunarYear,
                    lunar.lunarMonth - 12
                )
        } else {
            binding.tvYear.text =
                holder.context.getString(R.string.elrevan_plug_liuyue_month_date, lunar.lunarYear, lunar.lunarMonth)
        }

        // The same two handlers are attached on every bind; they read no state from the row.
        binding.ivPrev.setOnClickListener(::onPrevClick)
        binding.ivNext.setOnClickListener(::onNextClick)
    }

    private fun onPrevClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onDateClick.invoke(0)
    }

    private fun onNextClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onDateClick.invoke(1)
    }
}
