/*
 * Renders a week's list of tagged items, each as a colored card. The holder inflates its row
 * layout without attaching it to the parent. The inner adapter splits each item's value on "、" and
 * wraps every piece in corner brackets inside an HTML font tag. It picks the card background, an
 * optional prefix and the text color from which character the title contains, and shows the result
 * through Html.fromHtml.
 */
package com.velviria.almanac.fate.holder.week

import app.almanac.adapter.ViewBindingAdapter2
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FateWeekTagList
import com.velviria.almanac.fate.bean.Obj
import com.velviria.almanac.fate.databinding.FateAdapterLuckyBlockBinding
import com.velviria.almanac.fate.databinding.FateHolderWeekTagBinding

/**
 * 本周吉利
 *
 */
class FateWeekTagHolder : ViewBindingAdapter2<FateWeekTagList, FateHolderWeekTagBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderWeekTagBinding =
        FateHolderWeekTagBinding.inflate(inflater, parent, false)

    /**
     * Binds Obj rows. The branches are tested in order: a title containing both 色 and 字 takes the
     * first branch, and a null title falls through to the last.
     */
    inner class BlockAdapter :
        BaseBindingAdapter<Obj, FateAdapterLuckyBlockBinding>() {
        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            return FateAdapterLuckyBlockBinding
                .inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            itemBinding: FateAdapterLuckyBlockBinding,
            item: Obj
        ) {
            itemBinding.tvTitle.text = item.title
            itemBinding.tvTip.text = item.analysis
            // A null value leaves splits null, so every forEach below is skipped and tvDesc shows
            // only the prefix, or nothing. For example, "A、B" yields two colored segments, 「A」「B」.
            val splits = item.value?.split("、")
            val sb = StringBuilder()
            if (item.title?.contains("色") == true) {
                itemBinding.clContent.setBackgroundResource(R.drawable.fate_bg_lucky_color)
                // Only the 色 and 财/財 branches write a prefix before the segments.
                sb.append("穿/用")
                splits?.forEach {
                    sb.append("「<font color='#B0230F'>$it</font>」")
                }
                itemBinding.tvDesc.text =
                    Html.fromHtml(sb.toString())
                itemBinding.tvTitle.setTextColor(Color.parseColor("#B0230F"))
            } else if (item.title?.contains("字") == true) {
                itemBinding.clContent.setBackgroundResource(R.drawable.fate_bg_lucky_number)
                splits?.forEach {
                    sb.append("「<font color='#557BD4'>$it</font>」")
                }
                itemBinding.tvDesc.text =
                    Html.fromHtml(sb.toString())
                itemBinding.tvTitle.setTextColor(Color.parseColor("#557BD4"))
            } else if (item.title?.contains("财") == true || item.title?.contains("財") == true) {
                itemBinding.clContent.setBackgroundResource(R.drawable.fate_bg_lucky_direction)
                sb.append(holder.getString(R.string.fate_qiucai))
                splits?.forEach {
                    sb.append("「<font color='#FF9F0D'>$it</font>」")
                }
                itemBinding.tvDesc.text =
                    Html.fromHtml(sb.toString())
                itemBinding.tvTitle.setTextColor(Color.parseColor("#FF9F0D"))
            } else {
                itemBinding.clContent.setBackgroundResource(R.drawable.fate_bg_lucky_food)
                splits?.forEach {
                    sb.append("「<font color='#D455C6'>$it</font>」")
                }
                itemBinding.tvDesc.text =
                    Html.fromHtml(sb.toString())
                itemBinding.tvTitle.setTextColor(Color.parseColor("#D455C6"))
            }
        }
    }
}
