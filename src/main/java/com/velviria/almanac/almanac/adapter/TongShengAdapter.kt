/*
 * Binds AlmanacData into coloured day cells showing the solar and lunar date, the zodiac animal,
 * star god, lunar mansion, twelve-god value and the day's stems and branches. A level picks the
 * cell colours. The level stays 0 when ZeriChecker.hasAuspiciousYi is true and otherwise comes
 * from CalendarHelper.getDayStatus. Levels 0, 20 and 30 each select a colour resource with white
 * text, and any other level gives black text on white.
 */
package com.velviria.almanac.almanac.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcAdapterTongshengBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import almanac.region.ZeriChecker
import calendar.CalendarHelper

class TongShengAdapter : BaseBindingAdapter<AlmanacData, AlcAdapterTongshengBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int) =
        AlcAdapterTongshengBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlcAdapterTongshengBinding,
        data: AlmanacData
    ) {
        // solarMonth gets 1 added for display. For example, solarMonth 4 and solarDay 9 give
        // "5月9日", followed by the lunar month and day on a second line.
        binding.tvDate.text =
            "${data.solarMonth + 1}月${data.solarDay}日\n${data.lunarMonthStr}${data.lunarDayStr}"
        // The zodiac array is read on each bind, and animalzc must be a valid index into it.
        val zodiac = holder.context.resources.getStringArray(R.array.shengxiao_animals)
        binding.tvZodiac.text = zodiac[data.animalzc]
        binding.tvZhiShen.text = data.xingshenStr
        binding.tvXingXiu.text = data.xingXiuFullStr
        binding.tvJianXing.text = data.jianChuStr

        // Every '#' is removed from the day's cyclical string before display.
        binding.tvGanZhi.text = data.cyclicalDayStr.replace("#", "")

        // 满足条件时等级为 0，否则按日状态取等级
        val zriCode = ZeriChecker.hasAuspiciousYi(data)
        // A level of 0 reached through the auspicious check shows the same as getDayStatus
        // returning 0.
        var level = 0
        if(!zriCode){
            level = CalendarHelper.getDayStatus(data, "")
        }
        // Every text colour is reset to white first, so a reused cell that last fell into the else
        // branch does not keep black text. The else branch then overrides these colours.
        binding.tvZodiac.setTextColor(Color.WHITE)
        binding.tvDate.setTextColor(Color.WHITE)
        binding.tvGanZhi.setTextColor(Color.WHITE)
        binding.tvXingXiu.setTextColor(Color.WHITE)
        binding.tvZhiShen.setTextColor(Color.WHITE)
        binding.tvJianXing.setTextColor(Color.WHITE)
        // Only the exact values 0, 20 and 30 get a colour resource, and every other level falls
        // through to the black-on-white style.
        when (level) {
            0 ->
                binding.llContainer.setBackgroundColor(holder.context.getColor(R.color.almanac_tongsheng_bad))
            20 ->
                binding.llContainer.setBackgroundColor(holder.context.getColor(R.color.almanac_tongsheng_xiaoji));
            30 ->
                binding.llContainer.setBackgroundColor(holder.context.getColor(R.color.almanac_tongsheng_daji));
            else -> {
                binding.tvJianXing.setTextColor(Color.BLACK)
                binding.tvZodiac.setTextColor(Color.BLACK)
                binding.tvDate.setTextColor(Color.BLACK)
                binding.tvGanZhi.setTextColor(Color.BLACK)
                binding.tvXingXiu.setTextColor(Color.BLACK)
                binding.tvZhiShen.setTextColor(Color.BLACK)
                binding.llContainer.setBackgroundColor(Color.WHITE)
            }
        }
    }
}
