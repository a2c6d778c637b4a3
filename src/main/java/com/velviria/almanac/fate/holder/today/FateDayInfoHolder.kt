package com.velviria.almanac.fate.holder.today

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.fate.bean.DayData
import com.velviria.almanac.fate.databinding.FateHolderDayYunBinding

/** The day tabs' info card: the day's good and bad luck and summary, drawn by DayYunHolder for today (type 0) or tomorrow (type 1). */
class FateDayInfoHolder(private val type: Int = 0) : ViewBindingAdapter2<DayData, FateHolderDayYunBinding>() {

    private val info = DayYunHolder()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = info.createBinding(inflater, parent)

    override fun bindView(binding: FateHolderDayYunBinding, data: DayData, holder: RecyclerHolder) =
        info.bindView(binding, DayYunHolder.DayYunItem(data.toYunshiToday(), dayOfType(type)), holder)
}
