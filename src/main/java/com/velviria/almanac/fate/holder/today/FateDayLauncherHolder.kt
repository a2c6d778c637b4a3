package com.velviria.almanac.fate.holder.today

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.fate.bean.DayData
import com.velviria.almanac.fate.databinding.FateHolderDayChartBinding
import com.velviria.almanac.system.ActivityLauncher

/**
 * The day tabs' first card: the day's chart (scores and lucky tips) drawn by DayChartHolder with the tab's launcher,
 * for today (type 0) or tomorrow (type 1).
 */
class FateDayLauncherHolder(launcher: ActivityLauncher, private val type: Int = 0) :
    ViewBindingAdapter2<DayData, FateHolderDayChartBinding>() {

    private val chart = DayChartHolder(launcher)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = chart.createBinding(inflater, parent)

    override fun bindView(binding: FateHolderDayChartBinding, data: DayData, holder: RecyclerHolder) =
        chart.bindView(binding, DayChartHolder.DayChartItem(data.toYunshiToday(), dayOfType(type)), holder)
}
