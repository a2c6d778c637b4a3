package com.velviria.almanac.fate.holder.today

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.fate.bean.DayData
import com.velviria.almanac.fate.databinding.FateHolderDayTagBinding
import com.velviria.almanac.fate.viewModel.BaziYunShiViewModel

/**
 * The day tabs' last card: the day's tag, drawn by DayTagHolder, with the daily saying the view model holds
 * (its tag item's yiYan), for today (type 0) or tomorrow (type 1).
 */
class FateDayViewModelHolder(private val type: Int = 0, private val viewModel: BaziYunShiViewModel) :
    ViewBindingAdapter2<DayData, FateHolderDayTagBinding>() {

    private val tag = DayTagHolder()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = tag.createBinding(inflater, parent)

    override fun bindView(binding: FateHolderDayTagBinding, data: DayData, holder: RecyclerHolder) =
        tag.bindView(binding, DayTagHolder.DayTagItem(data.toYunshiToday(), dayOfType(type), viewModel.tagItem?.yiYan), holder)
}
