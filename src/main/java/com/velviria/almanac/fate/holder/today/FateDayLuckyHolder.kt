/*
 * Supplies the day lucky card holder and an adapter for its lucky tip blocks. The holder inflates
 * its layout and binds nothing itself. BlockAdapter styles each Tip by the first keyword found in
 * its title. That keyword picks a background, a title colour and an HTML description in which
 * every value item is wrapped in brackets and tinted with the same colour.
 */
package com.velviria.almanac.fate.holder.today

import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Tip
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.DayData
import com.velviria.almanac.fate.databinding.FateAdapterLuckyBlockBinding
import com.velviria.almanac.fate.databinding.FateHolderDayLuckyBinding

/** The day's lucky card; the day tabs give it their type (0 today, 1 tomorrow). */
class FateDayLuckyHolder(private val type: Int = 0) : ViewBindingAdapter2<DayData, FateHolderDayLuckyBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderDayLuckyBinding {
        return FateHolderDayLuckyBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: FateHolderDayLuckyBinding, data: DayData, holder: RecyclerHolder) {
        // Nothing is bound at this level.
    }

    inner class BlockAdapter : BaseBindingAdapter<Tip, FateAdapterLuckyBlockBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterLuckyBlockBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterLuckyBlockBinding, data: Tip) {
            binding.tvTitle.text = data.title
            binding.tvTip.text = data.analysis

            // Values are split on the ideographic comma 、; a null value leaves the list null, and
            // the description then holds only the branch's prefix, if any.
            val desCodeList = data.value?.split("、")
            val sb = StringBuilder()

            // Branches are tried in order, so a title holding both 色 and 字 takes the first one,
            // while a null or unmatched title falls to the last.
            when {
                data.title?.contains("色") == true -> {
                    binding.clContent.setBackgroundResource(R.drawable.fate_bg_lucky_color)

                    sb.append("穿/用")
                    // For a value of A、B this builds 穿/用「A」「B」, with A and B drawn in #B0230F once
                    // Html.fromHtml renders the font tags.
                    desCodeList?.forEach { sb.append("「<font color='#B0230F'>$it</font>」") }

                    binding.tvDesc.text = Html.fromHtml(sb.toString())
                    // The title takes the same colour as the items, as it does in every other
                    // branch.
                    binding.tvTitle.setTextColor(Color.parseColor("#B0230F"))
                }
                data.title?.contains("字") == true -> {
                    binding.clContent.setBackgroundResource(R.drawable.fate_bg_lucky_number)

                    desCodeList?.forEach { sb.append("「<font color='#557BD4'>$it</font>」") }
                    binding.tvDesc.text = Html.fromHtml(sb.toString())
                    binding.tvTitle.setTextColor(Color.parseColor("#557BD4"))
                }
                // Both character forms are matched, and this branch puts the fate_qiucai string
                // before the items.
                data.title?.contains("财") == true || data.title?.contains("財") == true -> {
                    binding.clContent.setBackgroundResource(R.drawable.fate_bg_lucky_direction)

                    sb.append(holder.getString(R.string.fate_qiucai))
                    desCodeList?.forEach { sb.append("「<font color='#FF9F0D'>$it</font>」") }
                    binding.tvDesc.text = Html.fromHtml(sb.toString())
                    binding.tvTitle.setTextColor(Color.parseColor("#FF9F0D"))
                }
                else -> {
                    binding.clContent.setBackgroundResource(R.drawable.fate_bg_lucky_food)

                    desCodeList?.forEach { sb.append("「<font color='#D455C6'>$it</font>」") }
                    binding.tvDesc.text = Html.fromHtml(sb.toString())
                    binding.tvTitle.setTextColor(Color.parseColor("#D455C6"))
                }
            }
        }

    }
}
